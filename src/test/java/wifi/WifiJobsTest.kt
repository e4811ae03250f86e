/*
 * Robolectric tests that start the app's Wi-Fi home screen, guide screens, timed progress screens,
 * result screen, about screen and scan-result screen. They check the labels each screen shows, the
 * preferences and singletons it writes, and which activity it launches with which extras. AppTime
 * is installed before every test and reset after it, and the timed tests move their countdowns
 * forward with AppTime.advance instead of waiting. Launches are read through opened and
 * nothingOpened, which pop the application's queue of started intents, so expected screens must be
 * checked in the order they were started, and an unchecked launch shifts every later check.
 */
package wifi

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.ui.settings.wifi.WifiSpeedFragment
import com.app.ui.about.AboutActivity
import com.belrotec.oiskdlg.guide.CoolingActivity
import com.belrotec.oiskdlg.guide.CoolingActivity1
import com.belrotec.oiskdlg.guide.CoolingActivity2
import com.belrotec.oiskdlg.guide.GuideActivity
import com.belrotec.oiskdlg.guide.AccelerateActivity
import com.belrotec.oiskdlg.guide.HomeActivity
import com.belrotec.oiskdlg.guide.SpeedupActivity
import com.belrotec.oiskdlg.guide.SpeedupActivity2
import com.belrotec.oiskdlg.scan.CountdownActivity
import com.belrotec.oiskdlg.scan.ResultActivity
import com.belrotec.oiskdlg.scan.ScanResultActivity
import com.belrotec.oiskdlg.speedtest.SpeedTestActivity
import com.sc.wifi.rabbitconnect.R
import common.base.util.DateUtils
import core.util.common.Prefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWifiInfo
import testutil.AppTime
import com.alvalix.ui.guide.GuideActivity as DeviceGuide
import app.stats.dialog.CleanStats as DeviceCount
import core.stats.common.CleanStats as SpeedStats

@RunWith(RobolectricTestRunner::class)
class WifiJobsTest {
    /**
     * A getter rather than a stored value, so each access asks Robolectric for the application of
     * the test that is running now.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * install runs before each test and reset after it, and every AppTime.advance call below
     * depends on this pairing.
     */
    @Before fun setUp() = AppTime.install()
    @After fun tearDown() = AppTime.reset()

    /**
     * Int extras stay Int and every other value is stored as its toString text. For example,
     * "from_statu" to 8 arrives as an int extra and "number" to "55.2" as a String. setup() takes
     * the activity through create, start and resume, so its views exist on return.
     */
    private fun <T : Activity> start(cls: Class<T>, vararg extras: Pair<String, Any>): T {
        val i = Intent(app, cls)
        extras.forEach { (k, v) -> if (v is Int) i.putExtra(k, v) else i.putExtra(k, v.toString()) }
        return Robolectric.buildActivity(cls, i).setup().get()
    }

    /**
     * Runs the tasks already queued on the main looper, so work that a click or result posts has
     * happened before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * nextStartedActivity removes the intent it returns, so null here means nothing was launched
     * since the last check.
     */
    private fun nothingOpened() = assertNull(shadowOf(app).nextStartedActivity)
    /**
     * Pops the next started intent, checks its target class, then compares each given extra
     * through Bundle.get, with the key as the failure message. A null expected value requires the
     * extra to be absent. If nothing was started, className is null and the first assertEquals
     * fails. The intent is returned so a test can build the launched activity from it.
     */
    private fun opened(cls: Class<*>, vararg extras: Pair<String, Any?>): Intent {
        val i = shadowOf(app).nextStartedActivity
        assertEquals(cls.name, i?.component?.className)
        extras.forEach { (k, v) -> assertEquals(k, v, i.extras?.get(k)) }
        return i
    }
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Only VISIBLE counts, so both INVISIBLE and GONE give false.
     */
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun Activity.tap(id: Int) { findViewById<View>(id).performClick(); idle() }
    /**
     * Needs an AlertDialog to have been shown already; the positive button of the most recent one
     * is clicked, then the looper is drained.
     */
    private fun confirm() { ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle() }

    /**
     * The SSID is always "HomeNet", even when Wi-Fi is disabled. connected only chooses whether
     * the active network reports a Wi-Fi or a cellular transport. Tests call this again mid-test
     * to change the state before the screen re-reads it.
     */
    private fun wifi(enabled: Boolean, connected: Boolean) {
        val wm = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wm.isWifiEnabled = enabled
        shadowOf(wm).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("HomeNet") })
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(if (connected) NetworkCapabilities.TRANSPORT_WIFI else NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * The cast fails if fl_content_codes holds any fragment other than WifiSpeedFragment.
     */
    private fun home(): Pair<HomeActivity, WifiSpeedFragment> {
        val a = start(HomeActivity::class.java)
        return a to a.supportFragmentManager.findFragmentById(R.id.fl_content_codes) as WifiSpeedFragment
    }

    @Test
    fun wifiState0AsksLocationThenShowsConnectedWifi() {
        wifi(enabled = true, connected = true)
        val (a, f) = home()
        assertEquals(0, f.wifiState)
        assertEquals("开启定位权限以查看WiFi", a.text(R.id.tv_wifi_state))
        a.tap(R.id.tv_wifi_state)
        confirm()
        val req = shadowOf(a).lastRequestedPermission
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in req.requestedPermissions)
        // The permission is granted in the shadow app and also reported through the callback, and
        // the callback's IntArray is all zeros, which equals PERMISSION_GRANTED for every entry. A
        // check by either route therefore sees the grant.
        shadowOf(app).grantPermissions(*req.requestedPermissions)
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, IntArray(req.requestedPermissions.size))
        idle()
        assertEquals(3, f.wifiState)
        assertEquals("HomeNet", a.text(R.id.tv_wifi_name))
        assertEquals("已连接，点击测速", a.text(R.id.tv_wifi_state))
        a.tap(R.id.tv_wifi_state)
        opened(SpeedTestActivity::class.java)
    }

    @Test
    fun wifiState1And2OpenSettingsAndRereadOnReturn() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        wifi(enabled = false, connected = false)
        val (a, f) = home()
        assertEquals("WiFi未开启，点击开启", a.text(R.id.tv_wifi_state))
        assertEquals("未连接WiFi", a.text(R.id.tv_wifi_name))
        a.tap(R.id.tv_wifi_state)
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.action)
        // The Wi-Fi state is changed before the result is delivered, because the re-read happens
        // on return.
        wifi(enabled = true, connected = false)
        shadowOf(a).receiveResult(settings, Activity.RESULT_OK, null)
        idle()
        assertEquals(2, f.wifiState)
        assertEquals("WiFi未连接，点击连接", a.text(R.id.tv_wifi_state))
        a.tap(R.id.tv_wifi_state)
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).nextStartedActivity.action)
        wifi(enabled = true, connected = true)
        shadowOf(a).receiveResult(settings, Activity.RESULT_OK, null)
        idle()
        assertEquals(3, f.wifiState)
    }

    @Test
    fun wifiHomeEntriesAndRowsOpenTheirScreens() {
        val (a, _) = home()
        a.tap(R.id.tv_feature_speedup); opened(SpeedupActivity::class.java)
        a.tap(R.id.tv_feature_traffic); opened(CoolingActivity1::class.java)
        a.tap(R.id.tv_feature_cool); opened(CoolingActivity2::class.java)
        a.tap(R.id.ci_privacy)
        opened(ScanResultActivity::class.java, "result" to "https://beian.miit.gov.cn/#/Integrated/recordQuery")
        a.tap(R.id.ci_support); opened(AccelerateActivity::class.java)
        a.tap(R.id.ci_about); opened(AboutActivity::class.java)
        val srl = a.findViewById<View>(R.id.srl_wifi)
        // onTouchEvent is called directly, so no MOVE event is needed. A DOWN at y=0 and an UP at
        // y=2000 give a pull of 2000px, far past a refresh threshold of a few dozen dp.
        srl.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 0f, 0))
        srl.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10f, 2000f, 0))
        idle()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun bodyguardGuideConfirmsToResult8AndHidesHandForToday() {
        val a = start(GuideActivity::class.java)
        assertTrue(a.shown(R.id.hand))
        a.tap(R.id.iv_ljcl)
        assertTrue(!a.shown(R.id.hand))
        assertEquals(DateUtils.getToday(), Prefs.getString("wfbbHand"))
        nothingOpened()
        confirm()
        opened(ResultActivity::class.java, "from_statu" to 8)
        assertTrue(a.isFinishing)
        assertTrue(!start(GuideActivity::class.java).shown(R.id.hand))
    }

    @Test
    fun deviceGuideShowsCountAndResetsItOnConfirm() {
        DeviceCount.getInstance().count = 5
        val a = start(DeviceGuide::class.java)
        assertEquals("当前存在5个蹭网设备", a.text(R.id.tv_text))
        assertTrue(a.shown(R.id.hand))
        a.tap(R.id.iv_ljcl)
        confirm()
        assertEquals(0, DeviceCount.getInstance().count)
        opened(ResultActivity::class.java, "from_statu" to 7, "deviceNum" to 5)
        assertTrue(!start(DeviceGuide::class.java).shown(R.id.hand))
    }

    @Test
    fun signalBoostRunsElevenSecondsThenResult6() {
        val a = start(CoolingActivity::class.java)
        AppTime.advance(9000)
        assertEquals("80", a.text(R.id.tV_scan_progress))
        nothingOpened()
        AppTime.advance(2000)
        assertEquals("100", a.text(R.id.tV_scan_progress))
        opened(ResultActivity::class.java, "from_statu" to 6)
    }

    @Test
    fun trafficSaverOpensResult1AfterCountdownOrTap() {
        val a = start(CoolingActivity1::class.java)
        // Expects a number followed by MB and a fixed suffix; the number itself is not pinned.
        assertTrue(Regex("\\d+MB（严重超标）").matches(a.text(R.id.tv_llxh)))
        AppTime.advance(5000)
        nothingOpened()
        // 5000 + 4500 = 9500ms in total, by which point the loading label shows 100% and the
        // launch has happened. At 5000ms nothing had launched yet.
        AppTime.advance(4500)
        assertEquals("100%", a.text(R.id.tv_loading))
        opened(ResultActivity::class.java, "from_statu" to 1)
        val b = start(CoolingActivity1::class.java)
        // Tapping tv_commit must launch the same result within 3500ms instead of waiting for the
        // full countdown.
        b.tap(R.id.tv_commit)
        AppTime.advance(3500)
        opened(ResultActivity::class.java, "from_statu" to 1)
    }

    @Test
    fun coolingGoesStraightToResultWithin30Minutes() {
        Prefs.putLong("start_cooling_time", System.currentTimeMillis() - 29 * 60_000)
        // Only create() is called, to show that the short path happens before start or resume.
        val short = Robolectric.buildActivity(CoolingActivity2::class.java).create().get()
        opened(ResultActivity::class.java, "from_statu" to 9)
        assertTrue(short.isFinishing)
        Prefs.putLong("start_cooling_time", System.currentTimeMillis() - 31 * 60_000)
        val before = System.currentTimeMillis()
        val a = start(CoolingActivity2::class.java)
        nothingOpened()
        AppTime.advance(2100)
        assertEquals("正在冷却下来…", a.text(R.id.tv_phone_cool_state))
        AppTime.advance(4000)
        opened(ResultActivity::class.java, "from_statu" to 9)
        assertTrue(Prefs.getLong("start_cooling_time") >= before)
        Prefs.putLong("start_cooling_time", System.currentTimeMillis() - 31 * 60_000)
        val c = Robolectric.buildActivity(CoolingActivity2::class.java).setup()
        AppTime.advance(2100)
        // While the activity is paused, 5000ms pass with no launch. After resume, 6100ms more must
        // launch exactly once, and the trailing nothingOpened checks that there is no second
        // launch.
        c.pause(); AppTime.advance(5000); nothingOpened()
        c.resume(); AppTime.advance(6100)
        opened(ResultActivity::class.java, "from_statu" to 9); nothingOpened()
    }

    @Test
    fun speedupsOpenDeviceCountThenBodyguardGuide() {
        start(SpeedupActivity::class.java)
        AppTime.advance(3900); nothingOpened()
        AppTime.advance(200); opened(DeviceGuide::class.java)
        start(SpeedupActivity2::class.java)
        AppTime.advance(3900); nothingOpened()
        AppTime.advance(200); opened(GuideActivity::class.java)
    }

    @Test
    fun accelerationStoresSpeedTimeAndOpensResult3() {
        val a = start(AccelerateActivity::class.java)
        AppTime.advance(2000); nothingOpened()
        a.tap(R.id.tv_yjjs)
        AppTime.advance(7100)
        assertTrue(a.shown(R.id.iv_progress_complate_2) && !a.shown(R.id.iv_progress_complate_3))
        nothingOpened()
        AppTime.advance(200)
        opened(ResultActivity::class.java, "from_statu" to 3)
        assertTrue(Prefs.getLong("speed_time") > 0)
        // speed_time is cleared and progress set to 20, so the CountdownActivity run below must
        // store speed_time again and leave a time between 9 and 17.
        Prefs.put("speed_time", null)
        SpeedStats.getInstance().setProgress(20)
        val c = start(CountdownActivity::class.java)
        AppTime.advance(3900); nothingOpened()
        AppTime.advance(200)
        Prefs.put("netSpeed", "48.5")
        // The ResultActivity is built from the intent that CountdownActivity actually sent, and
        // netSpeed is set just before, so the tip must show the stored 48.5.
        val r = Robolectric.buildActivity(ResultActivity::class.java, opened(ResultActivity::class.java, "from_statu" to 3)).setup().get()
        assertEquals("当前网速：48.5Mdps", r.text(R.id.tv_finish_tip))
        assertEquals("48.5", Prefs.getString("netSpeed"))
        assertTrue(!c.shown(R.id.tv_stop) && Prefs.getLong("speed_time") > 0)
        assertTrue(SpeedStats.getInstance().getTime() in 9..17)
    }

    @Test
    fun resultShowsStatusTextsAndRecommendationOpensNext() {
        val two = start(ResultActivity::class.java, "from_statu" to 2, "rubbishSize" to 12)
        assertEquals("清理垃圾", two.text(R.id.tv_common_title))
        assertEquals("12MB", two.text(R.id.tv_finish_clear_size))
        val three = start(ResultActivity::class.java, "from_statu" to 3, "number" to "55.2")
        assertEquals("网络测速", three.text(R.id.tv_common_title))
        assertEquals("当前网速：55.2Mdps", three.text(R.id.tv_finish_tip))
        assertEquals("55.2", Prefs.getString("netSpeed"))
        val seven = start(ResultActivity::class.java, "from_statu" to 7, "deviceNum" to 4)
        assertEquals("防蹭网检测", seven.text(R.id.tv_common_title))
        assertEquals("已成功清理4台蹭网设备", seven.text(R.id.tv_finish_tip))
        seven.tap(R.id.im_fnun_one)
        opened(CoolingActivity::class.java)
        assertTrue(seven.isFinishing)
    }

    @Test
    fun aboutShowsVersionName() {
        assertEquals("V1.0.0", start(AboutActivity::class.java).text(R.id.tv_version))
    }

    @Test
    fun scanResultShowsTextOrLoadsUrlWithTokenOnceOnOwnServerOnly() {
        val t = start(ScanResultActivity::class.java, "result" to "hello wifi 123")
        assertTrue(t.shown(R.id.tv_scan_result) && !t.shown(R.id.webView))
        assertEquals("hello wifi 123", t.text(R.id.tv_scan_result))
        Prefs.put("token", "tk9")
        // The base URL is read from this system property. The finally block clears it so later
        // tests do not see it.
        System.setProperty("feedback.base.url", "https://app.example/api/")
        try {
            val w = start(ScanResultActivity::class.java, "result" to "https://example.com/page")
            val web = w.findViewById<WebView>(R.id.webView)
            assertTrue(w.shown(R.id.webView) && !w.shown(R.id.tv_scan_result))
            assertEquals("https://example.com/page", shadowOf(web).lastLoadedUrl)
            shadowOf(web).webViewClient.onPageFinished(web, "https://example.com/page")
            assertNull(shadowOf(web).lastEvaluatedJavascript)
            repeat(2) { shadowOf(web).webViewClient.onPageFinished(web, "https://app.example/shop") }
            assertTrue("'token','tk9'" in shadowOf(web).lastEvaluatedJavascript)
            assertEquals(1, shadowOf(web).reloadInvocations)
        } finally { System.clearProperty("feedback.base.url") }
    }
}
