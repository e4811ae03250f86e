/*
 * Robolectric tests that drive the cleaning screens end to end: the storage overview, the media
 * and audio cleaners, the junk scan, the WeChat scan and the optimise score. Each test installs
 * AppTime, then uses AppTime.advance to let the screens' timed work progress. FakeMediaStore is
 * registered under the "media" authority, so MediaStore URIs reach an in-memory table. Helpers
 * start activities with int extras, read text views, lay out the list to reach its view holders,
 * and pop the next started intent so a test can check its class and from_statu extra.
 */
package cleaning

import android.app.Activity
import android.app.AppOpsManager
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.SpeedIconAdapter
import com.belrotec.oiskdlg.scan.*
import com.sc.wifi.rabbitconnect.R
import core.data.junk.JunkManager
import core.stats.common.CleanStats
import core.util.common.Prefs
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import testutil.AppTime
import java.io.File
import java.io.RandomAccessFile

@RunWith(RobolectricTestRunner::class)
class CleaningScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var media: FakeMediaStore
    /**
     * Wall-clock milliseconds, used to plant or check the wx_time and clear_opt_time stamps in
     * Prefs.
     */
    private val now get() = System.currentTimeMillis()

    /**
     * AppTime is installed before every test and reset after it, and a new provider instance is
     * set up each time, so media rows never carry over between tests.
     */
    @Before fun setUp() {
        AppTime.install()
        media = Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
    }

    @After fun tearDown() = AppTime.reset()

    /**
     * Builds the activity with an explicit Intent carrying the int extras. setup() then runs
     * create, start, resume and visible, so the returned activity is already on screen.
     */
    private fun <T : Activity> start(cls: Class<T>, vararg extras: Pair<String, Int>): T =
        Robolectric.buildActivity(cls, Intent(app, cls).apply { extras.forEach { putExtra(it.first, it.second) } }).setup().get()

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    /**
     * Runs everything queued on the main looper, such as work posted by clicks.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Reads the message view of the most recent AlertDialog; the test fails with a null pointer if
     * no dialog has been shown.
     */
    private fun dialogText() = ShadowAlertDialog.getLatestAlertDialog().findViewById<TextView>(android.R.id.message).text.toString()

    /**
     * Writes a small real file into filesDir, then inserts a media row whose _data points at it.
     * date sets the order FakeMediaStore returns, and the File is returned so tests can check
     * whether it still exists.
     */
    private fun add(uri: Uri, name: String, date: Int) = File(app.filesDir, name).apply {
        writeText(name)
        app.contentResolver.insert(uri, ContentValues().apply { put("_data", path); put("_display_name", name); put("date_added", date) })
    }

    /**
     * Measuring and laying out the list by hand at 1080x4000 px gives it room to bind rows, so
     * findViewHolderForAdapterPosition can return a holder. The !! fails the test if the position
     * is still unbound.
     */
    private fun holder(a: Activity, pos: Int): RecyclerView.ViewHolder {
        val rv = a.findViewById<RecyclerView>(R.id.recycler_view)
        val spec = { n: Int -> View.MeasureSpec.makeMeasureSpec(n, View.MeasureSpec.EXACTLY) }
        rv.measure(spec(1080), spec(4000)); rv.layout(0, 0, 1080, 4000)
        return rv.findViewHolderForAdapterPosition(pos)!!
    }

    /**
     * Clicks each position in order and drains the main looper after every click, so each
     * selection change lands before the next one.
     */
    private fun tap(a: Activity, vararg pos: Int) = pos.forEach { holder(a, it).itemView.performClick(); idle() }

    /**
     * Presses tv_clear, checks that the prompt names count files, accepts it, and expects the
     * follow-up dialog reporting that the selected files were cleaned.
     */
    private fun confirmDelete(a: Activity, count: Int) {
        a.findViewById<View>(R.id.tv_clear).performClick()
        assertTrue(dialogText().contains("选中的${count}个文件"))
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("所选文件已清理", dialogText())
    }

    /**
     * Pops the next started intent, so each call consumes one. It checks the target class and,
     * when statu is given, the from_statu extra, which reads -1 when missing.
     */
    private fun assertStarted(a: Activity, cls: Class<*>, statu: Int? = null): Intent {
        val i = shadowOf(a).nextStartedActivity
        assertEquals(cls.name, i.component!!.className)
        if (statu != null) assertEquals(statu, i.getIntExtra("from_statu", -1))
        return i
    }

    @Test fun storageShowsUsedShareAndItsRowsOpenTheirScreensAfterTheScan() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16777216, 4194304, 4194304) // 64 GiB, 16 free
        val a = start(StorageScanActivity::class.java)
        // The score is the used share: (16777216 − 4194304) / 16777216 = 0.75. With 4096-byte
        // blocks, the same counts give 48.0 GB used of 64.0 GB.
        assertEquals("75", text(a, R.id.tv_opt_score))
        assertEquals("已用/共：48.0GB/64.0GB", text(a, R.id.tv_av_tot_memory))
        a.findViewById<View>(R.id.ll_sptp).performClick()
        // A row tapped while the scan is still running starts no activity.
        assertNull(shadowOf(a).nextStartedActivity)
        AppTime.advance(100) // the scan's own emitter sleeps about 4 s of real time
        assertEquals("扫描完成", text(a, R.id.tv_scan_state))
        // Once the scan is done, ll_azb opens the junk scan, ll_sptp opens the media cleaner with
        // file_type 1, and ll_ypwj opens the trash list.
        a.findViewById<View>(R.id.ll_azb).performClick()
        assertStarted(a, CleanProgressActivity::class.java)
        a.findViewById<View>(R.id.ll_sptp).performClick()
        assertEquals(1, assertStarted(a, CleanMediaActivity::class.java).getIntExtra("file_type", -1))
        a.findViewById<View>(R.id.ll_ypwj).performClick()
        assertStarted(a, TrashActivity::class.java)
    }

    @Test fun mediaGridCapsSelectionAtTenAndDeletesOnlyWhatTheRepositoryRemoved() {
        // Eleven photos dated 1 to 11 and one video dated 20, so the expected list is the video
        // followed by p11 down to p1 (indexes 0 to 11), which is newest first.
        val photos = (1..11).map { add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "p$it.jpg", it) }
        val video = add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "v.mp4", 20)
        val a = start(CleanMediaActivity::class.java, "file_type" to 1)
        AppTime.advance(100)
        val data = (a.findViewById<RecyclerView>(R.id.recycler_view).adapter as com.ui.adapter.ApiRoutes).data
        assertEquals("视频、图片专清", text(a, R.id.tv_title))
        assertEquals(listOf(video) + photos.reversed(), data.map { File(it.path!!) })
        // Eleven taps on rows 0 to 10: the first ten select, and the eleventh hits the cap of ten
        // and shows the toast instead.
        tap(a, *(0..10).toList().toIntArray())
        assertEquals("一次最多删除10个文件", ShadowToast.getTextOfLatestToast())
        assertEquals("已选择10张", text(a, R.id.tv_select_count))
        assertFalse(data[10].isSelected())
        // Tapping row 0 unselects the video and frees a slot, so row 10 (p2) can now be picked,
        // leaving rows 1 to 10 selected.
        tap(a, 0, 10)
        assertEquals((0..11).map { it in 1..10 }, data.map { it.isSelected() })
        app.contentResolver.delete(data[1].uri, null, null) // p11's row is gone: its delete fails
        confirmDelete(a, 10)
        // Of the ten selected, only p11, whose row was already gone, survives: its list entry and
        // its file both remain. p2 to p10 leave the list, the disk and the store.
        assertEquals(listOf(video, photos[10], photos[0]), data.map { File(it.path!!) })
        assertEquals(listOf(true) + List(9) { false } + true, photos.map { it.exists() })
        assertEquals(setOf(photos[0].path), media.paths("images"))
        assertEquals(setOf(video.path), media.paths("video"))
    }

    @Test fun mediaTypesTwoAndThreeListOnlyPhotosOrVideosAndAFailedReadEndsTheScan() {
        val p = add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "p.jpg", 1)
        val v = add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "v.mp4", 2)
        // Type 2 should list only the photo and type 3 only the video, each under its own title.
        for ((type, title, file) in listOf(Triple(2, "图片专清", p), Triple(3, "短视频专清", v))) {
            val a = start(CleanMediaActivity::class.java, "file_type" to type)
            AppTime.advance(100)
            assertEquals(title, text(a, R.id.tv_title))
            val rv = a.findViewById<RecyclerView>(R.id.recycler_view)
            assertEquals(listOf(file.path), (rv.adapter as com.ui.adapter.ApiRoutes).data.map { it.path })
        }
        media.failing = "images" // a failed read still ends the scan and shows the (empty) list
        val a = start(CleanMediaActivity::class.java, "file_type" to 1)
        AppTime.advance(100)
        assertEquals(View.GONE, a.findViewById<View>(R.id.rl_scaning).visibility)
        assertEquals(0, (a.findViewById<RecyclerView>(R.id.recycler_view).adapter as com.ui.adapter.ApiRoutes).data.size)
    }

    @Test fun audioListCapsAtTenAndDeletesOnlyWithStorageAccess() {
        val songs = (1..11).map { add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "s$it.mp3", it) }
        ShadowEnvironment.addExternalDir("sdcard")
        val ops = shadowOf(app.getSystemService(AppOpsManager::class.java))
        // MODE_ERRORED for MANAGE_EXTERNAL_STORAGE denies all-files access, so the first clear
        // attempt must stop at the storage-permission prompt.
        ops.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ERRORED)
        val a = start(TrashActivity::class.java)
        AppTime.advance(100)
        val data = (a.findViewById<RecyclerView>(R.id.recycler_view).adapter as SpeedIconAdapter).data
        // With newest date first, s11 (date 11) is row 0 and s1 lands at row 10.
        assertEquals("s11", holder(a, 0).itemView.findViewById<TextView>(R.id.tv_help).text.toString())
        tap(a, *(0..10).toList().toIntArray())
        assertEquals("一次最多删除10个文件", ShadowToast.getTextOfLatestToast())
        assertEquals("已选择10个", text(a, R.id.tv_select_count))
        // Unselecting and then reselecting row 9 shows the count follows each tap, dropping to
        // nine and returning to ten.
        tap(a, 9)
        assertEquals("已选择9个", text(a, R.id.tv_select_count))
        tap(a, 9)
        a.findViewById<View>(R.id.tv_clear).performClick()
        assertTrue(dialogText().contains("存储权限"))
        // The denied attempt deletes nothing.
        assertTrue(songs.all { it.exists() })
        ops.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        confirmDelete(a, 10)
        // Rows 0 to 9 were s11 down to s2, so only s1 is left in the list, on disk and in the
        // store.
        assertEquals(listOf(songs[0].path), data.map { it.path })
        assertEquals(listOf(true) + List(10) { false }, songs.map { it.exists() })
        assertEquals(setOf(songs[0].path), media.paths("audio"))
    }

    @Test fun junkScanCountsTheCacheClearsItAndOpensTheResult() {
        // setLength creates a file of 25 shl 20 = 26,214,400 bytes (25 MB) in the cache, which the
        // scan should report as 25.
        val junk = File(app.cacheDir, "j.tmp").apply { RandomAccessFile(this, "rw").use { it.setLength(25L shl 20) } }
        val a = start(CleanProgressActivity::class.java)
        // Tapping tv_stop mid-scan shows the exit question, and cancelling lets the scan carry on.
        a.findViewById<View>(R.id.tv_stop).performClick()
        assertEquals("正在扫描垃圾，确定要退出吗？", dialogText())
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppTime.advance(9600)
        assertFalse(a.isFinishing)
        assertEquals("扫描完成", text(a, R.id.tv_scan_finish1))
        assertEquals("25", text(a, R.id.tv_rubbish_size))
        // After the scan, the same tv_stop button starts the clean instead of asking.
        a.findViewById<View>(R.id.tv_stop).performClick()
        assertEquals("垃圾清理中…", text(a, R.id.tv_scan_finish1))
        AppTime.advance(5000)
        assertFalse(junk.exists())
        assertEquals(0, JunkManager.getInstance().junkSize)
        // The result screen is built from the exact intent the progress screen fired, carrying
        // from_statu 2, and it shows 25MB.
        val r = Robolectric.buildActivity(ResultActivity::class.java, assertStarted(a, ResultActivity::class.java, 2)).setup().get()
        assertEquals("25MB", text(r, R.id.tv_finish_clear_size))
        // A second run that is left via back and confirmed finishes without opening any result.
        val b = start(CleanProgressActivity::class.java)
        b.onBackPressed()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppTime.advance(20000)
        assertTrue(b.isFinishing)
        assertNull(shadowOf(b).nextStartedActivity)
    }

    @Test fun weChatScanStoresItsTimeCountsTheFoundSizeDownAndIsSkippedWithinFiveMinutes() {
        ShadowChoreographer.setPaused(true) // animations follow app time
        // 301,000 ms is five minutes and one second ago, just past the five-minute skip window, so
        // this run scans.
        Prefs.put("wx_time", now - 301_000)
        val a = start(CleanProgressActivity2::class.java)
        AppTime.advance(1500) // the app's emitter sleeps about 5 s of real time
        // CleanStats holds whatever size the scan chose; the test only bounds it to 60..149 MB.
        val mb = CleanStats.getInstance().getValue()
        assertTrue(mb in 60..149)
        assertEquals("${mb}MB", text(a, R.id.tv_rubbish_size))
        assertEquals("清理完成", text(a, R.id.tv_progress_name_5))
        assertTrue(now - Prefs.getLong("wx_time") < 60_000)
        // The clear screen is built from the intent the scan fired, and by then the scan screen is
        // already finishing.
        val w = Robolectric.buildActivity(WeChatClearActivity::class.java, assertStarted(a, WeChatClearActivity::class.java)).setup().get()
        assertTrue(a.isFinishing)
        assertEquals("$mb", text(w, R.id.natv))
        // 1,500 ms into the countdown, the number lies strictly between 0 and its start value, and
        // no result has opened yet.
        AppTime.advance(1500)
        assertTrue(text(w, R.id.natv).toInt() in 1 until mb)
        assertNull(shadowOf(w).nextStartedActivity)
        // At 3,200 ms in total, the countdown reaches 0 and opens the result with from_statu 5.
        AppTime.advance(1700)
        assertEquals("0", text(w, R.id.natv))
        assertStarted(w, ResultActivity::class.java, 5)
        // wx_time was just refreshed, so a new scan screen skips straight to the result and
        // finishes.
        val again = start(CleanProgressActivity2::class.java)
        assertStarted(again, ResultActivity::class.java, 5)
        assertTrue(again.isFinishing)
    }

    @Test fun optimiseScoreRisesEachStepAndIsReusedWithinTenMinutes() {
        // 601,000 ms is just over ten minutes, so the stored time is stale and the saved 200 is
        // replaced by a fresh score in 65..79.
        Prefs.put("clear_opt_time", now - 601_000)
        Prefs.put("clear_opt_score", 200)
        val a = start(WasteCleanActivity::class.java)
        val seen = mutableListOf(Prefs.getInt("clear_opt_score"))
        assertTrue(seen[0] in 65..79)
        // Each 2,000 ms step adds 3 to 9. After four steps, the final score is shown and the
        // result opens with from_statu 1.
        repeat(4) { AppTime.advance(2000); seen += Prefs.getInt("clear_opt_score") }
        seen.zipWithNext { x, y -> assertTrue(y - x in 3..9) }
        assertEquals("${seen[4]}", text(a, R.id.tv_opt_score))
        assertStarted(a, ResultActivity::class.java, 1)
        assertTrue(now - Prefs.getLong("clear_opt_time") < 60_000)
        // Within ten minutes of the stored time, a new screen keeps the saved score even after
        // 8,000 ms and still opens the result.
        val b = start(WasteCleanActivity::class.java)
        AppTime.advance(8000)
        assertEquals(seen[4], Prefs.getInt("clear_opt_score"))
        assertEquals("${seen[4]}", text(b, R.id.tv_opt_score))
        assertStarted(b, ResultActivity::class.java, 1)
    }
}
