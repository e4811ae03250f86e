/*
 * Runs both speed-test screens against a loopback HttpServer and follows the SpeedTestTask each
 * one uses through its steps. It watches the (step, speed) pairs the task publishes, the texts
 * shown and the result screen each screen opens. The task works on real threads, so tests
 * alternate real sleeps with main-looper idling until a step appears. Further tests check the
 * result screen's texts and bandwidth tiers, the stored speed history and SizeFormatter's output.
 */
package speed

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.model.SpeedBean
import app.model.SpeedHistory
import app.util.storage.SpUtils
import com.belrotec.oiskdlg.guide.SpeedTestResultActivity
import com.belrotec.oiskdlg.scan.ResultActivity
import com.sc.wifi.rabbitconnect.R
import com.sun.net.httpserver.HttpServer
import net.dalvetix.core.ConfigValue
import net.dalvetix.task.SpeedTestTask
import net.measure.core.util.SizeFormatter
import net.monitor.data.SpeedMonitor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.Locale
import com.belrotec.oiskdlg.speedtest.SpeedTestActivity as GaugeSpeedTest
import com.zennora.ui.speedtest.SpeedTestActivity as CountdownSpeedTest

@RunWith(RobolectricTestRunner::class)
class SpeedTestFlowTest {
    private lateinit var server: HttpServer
    /**
     * 300 KiB of zeros, served for every request.
     */
    private val body = ByteArray(300 * 1024)
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before fun setUp() {
        // Port 0 picks a free port, and the URL property then carries that port.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { ex ->
            try { ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.write(body) } catch (e: IOException) {
            } finally { try { ex.close() } catch (e: IOException) {} }
        }
        server.start()
        System.setProperty(ConfigValue.URL_PROPERTY, "http://127.0.0.1:${server.address.port}/")
    }

    @After fun tearDown() {
        System.clearProperty(ConfigValue.URL_PROPERTY)
        // stop(0) closes at once without waiting for open exchanges.
        server.stop(0)
    }

    /**
     * Returns the SpeedTestTask kept in the activity's ViewModelStore, which is the same instance
     * the activity gets if it asks ViewModelProvider for this class.
     */
    private fun task(a: FragmentActivity) = ViewModelProvider(a)[SpeedTestTask::class.java]

    /** Every (step, speed) the task's subject delivers on the main thread. */
    private fun record(t: SpeedTestTask) = mutableListOf<Pair<Int, Int>>().also { l -> t.resultSubject.observeForever { l += it.step to it.speed } }

    /** Idles the main looper with small real waits until [cond] holds (the task runs on real threads and loopback HTTP). */
    private fun idleUntil(timeoutMs: Long = 25_000, cond: () -> Boolean) {
        // A real-time deadline; each round moves the looper 50 ms of virtual time and sleeps 20 ms
        // so the worker threads progress.
        val end = System.nanoTime() + timeoutMs * 1_000_000
        while (!cond()) {
            assertTrue("timed out", System.nanoTime() < end)
            looper.idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun text(a: android.app.Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test fun countdownRunsTheTestInStepsAndOpensResultWithMaxSpeed() {
        val a = Robolectric.buildActivity(CountdownSpeedTest::class.java).setup().get()
        looper.idleFor(Duration.ofSeconds(1))
        // One second in, the button text matches the countdown pattern with 1 to 5 seconds left.
        assertTrue(text(a, R.id.tv_commit).matches(Regex("立即测速 \\([1-5]S\\)")))
        looper.idleFor(Duration.ofSeconds(5))
        // Five seconds later the countdown has started the test and the loading view shows.
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.rl_loading).visibility)
        val seen = record(task(a))
        idleUntil { seen.any { it.first == 6 } }
        // With repeats collapsed, the steps seen run 2 to 6 in order, with none skipped or
        // revisited.
        assertEquals(listOf(2, 3, 4, 5, 6), seen.map { it.first }.filterIndexed { i, s -> i == 0 || s != seen[i - 1].first })
        assertTrue(seen.first { it.first == 3 }.second >= 0)
        val max = seen.filter { it.first == 5 }.maxOf { it.second }
        assertTrue(max > 0)
        looper.idleFor(Duration.ofMillis(600))
        val started = shadowOf(a).nextStartedActivity
        assertEquals(ResultActivity::class.java.name, started.component?.className)
        assertEquals(3, started.getIntExtra("from_statu", 0))
        // The extra is the peak step-5 speed divided by 1024 with two decimals; for example, a max
        // of 3072 gives "3.00".
        val number = SizeFormatter.formatDouble(max / 1024.0)
        assertEquals(number, started.getStringExtra("number"))
        assertTrue(a.isFinishing)
        val result = Robolectric.buildActivity(ResultActivity::class.java, started).setup().get()
        // The result screen shows that number followed by the unit text.
        assertTrue(text(result, R.id.tv_finish_tip).contains("${number}Mdps"))
    }

    @Test fun tapStartsTheTestAndBackStopsItWithStep7() {
        val a = Robolectric.buildActivity(CountdownSpeedTest::class.java).setup().get()
        a.findViewById<View>(R.id.tv_commit).performClick()
        val t = task(a)
        val seen = record(t)
        idleUntil { seen.any { it.first == 3 } }
        // Back finishes the screen, and the task publishes step 7 as its last result.
        a.onBackPressed()
        assertTrue(a.isFinishing)
        looper.idle()
        assertEquals(7, seen.last().first)
        val end = System.nanoTime() + 1_500_000_000L
        // 1.5 s of real time with the looper turning shows no step after 7 and no result screen.
        while (System.nanoTime() < end) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
        assertEquals(7, seen.last().first)
        assertEquals(7, t.result.step)
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test fun gaugeScreenShowsLiveSpeedAndOpensResultWithHeldSpeed() {
        val a = Robolectric.buildActivity(GaugeSpeedTest::class.java).setup().get()
        val seen = record(task(a))
        idleUntil { seen.any { it.first == 6 } }
        // The gauge shows the last step-5 speed in megabytes, and SpeedMonitor holds the same
        // value as a Float.
        val shown = SizeFormatter.formatDouble(seen.last { it.first == 5 }.second / 1024.0)
        assertEquals(shown, text(a, R.id.tv_speed))
        assertEquals(shown.toFloat(), SpeedMonitor.getInstance().speed)
        assertEquals(SizeFormatter.formatDouble(seen.last { it.first == 6 }.second / 1024.0), text(a, R.id.tv_down_speed))
        looper.idleFor(Duration.ofMillis(600))
        val started = shadowOf(a).nextStartedActivity
        assertEquals(SpeedTestResultActivity::class.java.name, started.component?.className)
        assertEquals(6, started.getIntExtra("from_statu", 0))
        // A timestamp under net_time was stored within the last minute.
        assertTrue(System.currentTimeMillis() - SpUtils.getInstance().getLong("net_time") < 60_000)
        val r = Robolectric.buildActivity(SpeedTestResultActivity::class.java, started).setup().get()
        assertEquals("网络测速", text(r, R.id.tv_common_title))
        // Float formatting drops trailing zeros; for example, "2.50" shows as "2.5MB/S".
        assertEquals("${shown.toFloat()}MB/S", text(r, R.id.tv_finish_context))
    }

    @Test fun aTestWithinFiveMinutesGoesStraightToTheResult() {
        // A stored net_time four minutes old sends the screen straight to the result with
        // from_statu 6, while one six minutes old lets it start a new test.
        SpUtils.getInstance().putLong("net_time", System.currentTimeMillis() - 4 * 60_000)
        val a = Robolectric.buildActivity(GaugeSpeedTest::class.java).setup().get()
        val started = shadowOf(a).nextStartedActivity
        assertEquals(SpeedTestResultActivity::class.java.name, started.component?.className)
        assertEquals(6, started.getIntExtra("from_statu", 0))
        assertTrue(a.isFinishing)
        SpUtils.getInstance().putLong("net_time", System.currentTimeMillis() - 6 * 60_000)
        val b = Robolectric.buildActivity(GaugeSpeedTest::class.java).setup().get()
        assertNull(shadowOf(b).nextStartedActivity)
        assertFalse(b.isFinishing)
        // Stops the test that b started on its own.
        task(b).stop()
    }

    @Test fun resultScreenTextsAndBandwidthTiers() {
        fun open(statu: Int) = Robolectric.buildActivity(SpeedTestResultActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SpeedTestResultActivity::class.java).putExtra("from_statu", statu)).setup().get()
        val s5 = open(5)
        assertEquals(listOf("安全测试", "检测完成", "该网络未发生安全隐患"),
            listOf(R.id.tv_common_title, R.id.tv_finish_context, R.id.tv_style_ok).map { text(s5, it) })
        s5.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(s5.isFinishing)
        SpeedMonitor.getInstance().speed = 15.5f
        val s6 = open(6)
        assertEquals("15.5MB/S", text(s6, R.id.tv_finish_context))
        assertEquals("相当于100MB带宽", text(s6, R.id.tv_style_ok))
        // Each sampled speed maps to a tier: 9.9 gives 50, 15 gives 100 and so on up to 120 giving
        // 1000. The exact values 10, 20, 50, 100 and 150, as well as zero and negatives, give 0.
        mapOf(9.9f to 50, 15f to 100, 30f to 200, 60f to 500, 120f to 1000, 10f to 0, 20f to 0, 50f to 0, 100f to 0,
            150f to 0, 0f to 0, -1f to 0).forEach { (speed, tier) ->
            SpeedMonitor.getInstance().speed = speed
            assertEquals("speed $speed", tier, s6.calculateBandwidth())
        }
    }

    @Test fun speedHistoryKeepsNewest20AndReadsEmptyOrNullAsEmpty() {
        assertTrue(SpeedHistory.getHistory().isEmpty())
        // A stored literal "null" reads back as an empty history.
        SpUtils.putString("net_speed_history_list", "null")
        assertTrue(SpeedHistory.getHistory().isEmpty())
        repeat(25) { i -> SpeedHistory.addSpeed(SpeedBean().apply { downSpeed = "$i" }) }
        // Of 25 entries only the newest 20 remain, newest first: "24" down to "5".
        assertEquals((24 downTo 5).map { "$it" }, SpeedHistory.getHistory().map { it.downSpeed })
        SpeedHistory.clearHistory()
        assertTrue(SpeedHistory.getHistory().isEmpty())
    }

    @Test fun sizeFormatterGivesMegabytesWithTwoDecimalsInAnyLocale() {
        val def = Locale.getDefault()
        // German formats use a decimal comma, but the outputs must still use a point.
        Locale.setDefault(Locale.GERMANY)
        try {
            assertEquals(2.0, SizeFormatter.formatKbSize(2048).value, 0.0)
            // 10 KB is about 0.0098 MB and shows as "0.01"; 123456 KB is 120.5625 MB and shows as
            // "120.56".
            assertEquals(listOf("0.00", "0.01", "1.50", "120.56"),
                listOf(0L, 10L, 1536L, 123456L).map { SizeFormatter.formatDouble(SizeFormatter.formatKbSize(it).value) })
        } finally { Locale.setDefault(def) }
    }
}
