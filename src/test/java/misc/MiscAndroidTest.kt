/*
 * Robolectric tests for assorted app pieces: the update dialog's download, failure and closing
 * rules, the AppConfig agreement flag, the coroutine service loaders, the generated Glide request
 * types, lazy fragment loading, and the view-model activity's setup order. activity is built
 * lazily, once per test instance, and dialog() shows an UpdateDialog on it, passing version "1.2",
 * the text "fixes", a URL and a force flag, then idles the main looper.
 */
package misc

import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.config.dialog.AppConfig
import app.glide.api.GlideRequest
import app.glide.api.GlideRequestManager
import app.glide.api.GlideRequestOptions
import app.ui.base.BaseLazyFragment
import app.update.dialog.UpdateDialog
import com.app.ui.base.BaseViewModelActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.bumptech.glide.manager.RequestManagerTreeNode
import com.bumptech.glide.request.RequestOptions
import com.mvvm.core.viewmodel.BaseViewModel
import com.sc.wifi.rabbitconnect.R
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.MainDispatcherFactory
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import unnamed.CoroutineServiceLoader
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class MiscAndroidTest {
    private val activity by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun dialog(url: String, force: String?) = UpdateDialog(activity, "1.2", "fixes", url, force).also { it.show(); idle() }
    /**
     * Polls the condition for up to 10 s, idling the main looper and sleeping 10 ms between
     * checks, so work finishing off the main thread can post its results.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) { idle(); Thread.sleep(10) }
    }

    @Test
    fun updateDialogDownloadsApkAndReportsFailure() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // 100,000 varied bytes, so a truncated or reordered download fails the byte comparison.
        val apk = ByteArray(100_000) { (it % 251).toByte() }
        // Port 0 lets the system pick a free loopback port, which is read back through
        // server.address.port.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/files/app.apk") { it.sendResponseHeaders(200, apk.size.toLong()); it.responseBody.use { o -> o.write(apk) } }
        server.start()
        val base = "http://127.0.0.1:${server.address.port}/files/"
        try {
            // A directory named app.apk, holding one file, under xiya on external storage must be
            // gone once the dialog opens.
            val stale = File(Environment.getExternalStorageDirectory(), "xiya/app.apk").apply { mkdirs(); File(this, "old").writeText("x") }
            val d = dialog(base + "app.apk", "true")
            assertFalse(stale.exists())
            assertEquals("V1.2", d.findViewById<TextView>(R.id.versionName_tv).text.toString())
            assertEquals("fixes", d.findViewById<TextView>(R.id.update_subtitle).text.toString())
            // apkPath points into the app's files dir, not external storage.
            assertEquals(activity.filesDir.absolutePath + "/xiya/xiya.apk", d.apkPath)
            d.downloadButton.performClick()
            assertEquals("开始下载", ShadowToast.getTextOfLatestToast())
            assertEquals(View.VISIBLE, d.progressBar.visibility)
            // Progress reaching 100 marks the end, and the saved bytes must equal what the server
            // sent.
            waitFor { d.progressBar.progress == 100 }
            assertEquals(100, d.progressBar.progress)
            assertArrayEquals(apk, File(d.apkPath).readBytes())
            // missing.apk has no handler, so the server answers 404 and the dialog should toast
            // the failure.
            val bad = dialog(base + "missing.apk", "true")
            bad.downloadButton.performClick()
            waitFor { ShadowToast.getTextOfLatestToast() == "下载失败" }
            assertEquals("下载失败", ShadowToast.getTextOfLatestToast())
        } finally { server.stop(0) }
        // With storage removed, apkPath stays null and the SD-card toast appears.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED)
        assertNull(dialog("http://127.0.0.1:1/a.apk", "false").apkPath)
        assertEquals("SDCard不存在或者写保护", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun updateDialogClosesOnlyWhenNotForced() {
        // "true", "False" and null all count as forced: the close button is hidden and back does
        // not dismiss.
        for (force in listOf("true", "False", null)) {
            val d = dialog("http://127.0.0.1:1/a.apk", force)
            assertEquals(View.GONE, d.closeButton.visibility)
            d.onBackPressed(); idle()
            assertTrue(d.isShowing)
        }
        // Only the exact string "false" shows the close button. Even then back is ignored, and
        // only the button dismisses.
        val d = dialog("http://127.0.0.1:1/a.apk", "false")
        assertEquals(View.VISIBLE, d.closeButton.visibility)
        d.onBackPressed(); idle()
        assertTrue(d.isShowing)
        d.closeButton.performClick(); idle()
        assertFalse(d.isShowing)
    }

    @Test
    fun appConfigStoresAgreementFlag() {
        // Starts false on fresh prefs and persists under agreement_status in the app_config
        // SharedPreferences file.
        assertFalse(AppConfig.isAgreementAccepted())
        AppConfig.setAgreementAccepted(true)
        assertTrue(AppConfig.isAgreementAccepted())
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0).getBoolean("agreement_status", false))
        AppConfig.setAgreementAccepted(false)
        assertFalse(AppConfig.isAgreementAccepted())
    }

    @OptIn(InternalCoroutinesApi::class)
    @Test
    fun serviceLoadersYieldOneWorkingProvider() {
        // Exactly one exception handler and one main dispatcher factory must be found, and the
        // handler must be the Android one.
        val handlers = CoroutineServiceLoader.loadExceptionHandlers().asSequence().toList()
        assertEquals("kotlinx.coroutines.android.AndroidExceptionPreHandler", handlers.single()!!.javaClass.name)
        assertEquals(CoroutineExceptionHandler, (handlers.single() as CoroutineExceptionHandler).key)
        val factory = CoroutineServiceLoader.loadMainDispatcherFactories().asSequence().toList().single() as MainDispatcherFactory
        var ran = false
        // The dispatcher posts to the main looper rather than running inline, so ran stays false
        // until idle().
        factory.createDispatcher(emptyList()).dispatch(kotlin.coroutines.EmptyCoroutineContext, Runnable { ran = true })
        assertFalse(ran)
        idle()
        assertTrue(ran)
    }

    @Test
    fun glideRequestsKeepTheirTypes() {
        val ctx = RuntimeEnvironment.getApplication()
        // This Lifecycle calls onStart on each listener as soon as it is added, so the manager
        // counts as started.
        val m = GlideRequestManager(Glide.get(ctx), object : Lifecycle {
            override fun addListener(l: LifecycleListener) = l.onStart()
            override fun removeListener(l: LifecycleListener) {}
        }, RequestManagerTreeNode { emptySet() }, ctx)
        val r1 = m.load(File("a.png")); val r2 = r1.centerCrop(); val r3 = r2.override(8); val r4 = r3.error(android.R.drawable.ic_delete)
        val r5 = r4.apply(RequestOptions.circleCropTransform()); val r6 = m.asBitmap().load("b").thumbnail(0.5f).clone()
        // Every chained call, including clone, thumbnail and downloadOnly, must still return
        // GlideRequest rather than the base request type.
        listOf(r1, r2, r3, r4, r5, r6, m.downloadOnly()).forEach { assertSame(GlideRequest::class.java, it.javaClass) }
        // Reflection reads RequestManager's private requestOptions to see what setRequestOptions
        // stored.
        val stored = RequestManager::class.java.getDeclaredField("requestOptions").apply { isAccessible = true }
        // A plain RequestOptions is stored as a GlideRequestOptions that keeps its override of 7,
        // and one already of that type stays that type.
        m.setRequestOptions(RequestOptions().override(7))
        val opts = stored.get(m) as RequestOptions
        assertSame(GlideRequestOptions::class.java, opts.javaClass)
        assertEquals(7, opts.overrideWidth)
        m.setRequestOptions(GlideRequestOptions().override(9))
        assertSame(GlideRequestOptions::class.java, stored.get(m)!!.javaClass)
    }

    /**
     * Records the order of initView and loadData calls so tests can count loads.
     */
    class Lazy : BaseLazyFragment() {
        val calls = mutableListOf<String>()
        override fun getLayoutId() = android.R.layout.simple_list_item_1
        override fun initView() { calls += "view" }
        override fun loadData() { calls += "data" }
    }

    @Test
    fun lazyFragmentLoadsOncePerView() {
        val c = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fm = c.get().supportFragmentManager
        val f = Lazy()
        fm.beginTransaction().add(android.R.id.content, f).commitNow()
        // When added visible, the fragment runs view and then data once; pausing and resuming the
        // activity does not load again.
        assertEquals(listOf("view", "data"), f.calls)
        c.pause().resume()
        assertEquals(2, f.calls.size)
        // cache is given an entry to show that it is cleared when the replace destroys the view.
        f.cache = hashMapOf<Any?, Any>(1 to 1)
        fm.beginTransaction().replace(android.R.id.content, Fragment()).addToBackStack(null).commit()
        fm.executePendingTransactions()
        assertNull(f.view)
        assertTrue(f.cache!!.isEmpty())
        // Popping back recreates the view, so view and data each run once more.
        fm.popBackStackImmediate()
        assertEquals(listOf("view", "data", "view", "data"), f.calls)
        val hidden = Lazy()
        // A fragment added hidden in the same transaction loads nothing.
        fm.beginTransaction().add(android.R.id.content, hidden).hide(hidden).commitNow()
        assertTrue(hidden.calls.isEmpty())
    }

    /**
     * Logs each hook, and mViewModel at initContent time, so the order can be checked.
     */
    class VmActivity : BaseViewModelActivity<BaseViewModel>() {
        val calls = mutableListOf<Any>()
        val made = BaseViewModel()
        override fun getLayoutId() = android.R.layout.simple_list_item_1
        override fun createViewModel() = made.also { calls += "create" }
        override fun initObservers() { calls += "observers" }
        override fun initContent(bundle: Bundle?) { calls += mViewModel }
        override fun initViews() { calls += "views" }
    }

    @Test
    fun viewModelExistsBeforeInitContent() {
        val a = Robolectric.buildActivity(VmActivity::class.java).setup().get()
        // createViewModel runs first, and mViewModel already holds the made instance when
        // initContent runs between initObservers and initViews.
        assertEquals(listOf("create", "observers", a.made, "views"), a.calls)
    }
}
