/*
 * Runs a network speed test screen. On launch it either jumps to the result screen, when a test
 * finished within the last five minutes, or starts the SpeedTestTask view model and observes its
 * LiveData. Each CleanStats step updates the counters, the gauge and a NetResult accumulator. The
 * finished step posts a delayed hop that records the completion time and opens the result screen,
 * and onDestroy drops any hop still pending.
 */
package com.belrotec.oiskdlg.speedtest

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.belrotec.oiskdlg.guide.SpeedTestResultActivity
import com.app.ui.base.BaseActivity
import com.customview.widget.AnimatedNumberView
import com.customview.widget.SpeedGaugeView
import com.sc.wifi.rabbitconnect.R
import com.umeng.analytics.MobclickAgent
import java.util.Date
import AppState.data.prefs.SpUtils
import AppState.common.utils.PermissionUtils
import net.measure.core.util.SizeFormatter
import net.dalvetix.core.CleanStats
import net.dalvetix.model.NetResult
import net.dalvetix.task.SpeedTestTask
import net.monitor.data.SpeedMonitor

class SpeedTestActivity : BaseActivity() {

    /**
     * Assigned only in the test branch of initContent, so touching it after the recent-result
     * redirect would throw the lateinit exception.
     */
    private lateinit var speedViewModel: SpeedTestTask

    /**
     * Accumulates latency, peak speed and average speed across observer steps; created only
     * alongside the view model.
     */
    private lateinit var netResult: NetResult
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * posted runnables run on the main thread.
     */
    private val handler = Handler()

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Consuming KEYCODE_BACK for both down and up events keeps super from handling it, so the
        // back key never closes this screen.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the pending 500 ms navigation so it cannot start a new activity after this one is
        // gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_speed_test
    }

    override fun initViews() {

    }

    override fun initContent(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "nettest")
        // A test finished less than five minutes ago: go straight to the result screen
        if (Date().time - SpUtils.getInstance().getLong("net_time")
            < 5 * 60 * 1000
        ) {
            val resultIntent = Intent(this, SpeedTestResultActivity::class.java)
            resultIntent.putExtra("from_statu", 6)
            startActivity(resultIntent)
            // Finishing here keeps this screen off the back stack, so returning from the result
            // screen does not come back to it.
            finish()
        } else {
            // Each counter gets a range and a 2000 duration before any result arrives; the
            // observer later writes real values into these same views.
            findViewById<AnimatedNumberView>(R.id.tv_nds).setNumberRange(
                "10",
                "20"
            )
            findViewById<AnimatedNumberView>(R.id.tv_nds).duration = 2000
            findViewById<AnimatedNumberView>(R.id.tv_up_speed).setNumberRange(
                "0.01",
                "5.00"
            )
            findViewById<AnimatedNumberView>(R.id.tv_up_speed).duration = 2000
            findViewById<AnimatedNumberView>(R.id.tv_down_speed).setNumberRange(
                "100",
                "150"
            )
            findViewById<AnimatedNumberView>(R.id.tv_down_speed).duration = 2000
            // The ViewModel is scoped to this activity and survives configuration changes.
            speedViewModel = ViewModelProviders.of(this).get(SpeedTestTask::class.java)
            speedViewModel.start()
            netResult = NetResult()
            // LiveData hands the latest value to a new active observer, so results posted right
            // after start() are still delivered.
            speedViewModel.resultSubject.observe(
                this,
                object : Observer<CleanStats?> {
                    override fun onChanged(result: CleanStats?) {
                        // Null emissions are ignored, and step values other than 3, 5 and 6 fall
                        // through the when without effect.
                        if (result != null) {
                            // 3: latency, 5: live speed sample, 6: test finished
                            when (result.step) {
                                3 -> {
                                    val latency = result.data
                                    // A zero or negative latency is shown as "0.00" but stored as
                                    // -1, which separates a failed measurement from a real one.
                                    if (latency > 0) {
                                        findViewById<AnimatedNumberView>(R.id.tv_nds).text =
                                            latency.toString()
                                        netResult.netDelay = latency
                                    } else {
                                        findViewById<AnimatedNumberView>(R.id.tv_nds).text =
                                            "0.00"
                                        netResult.netDelay = -1
                                    }
                                }
                                5 -> {
                                    val downloadSpeed = result.data
                                    // The raw value is converted by formatKbSize, and the
                                    // formatted number feeds both text views and SpeedMonitor,
                                    // while the gauge gets the unconverted long.
                                    val speedEntry =
                                        SizeFormatter.formatKbSize(downloadSpeed.toLong())
                                    findViewById<TextView>(R.id.tv_speed).text =
                                        SizeFormatter.formatDouble(
                                            speedEntry.value
                                        )
                                    findViewById<AnimatedNumberView>(R.id.tv_up_speed).text =
                                        SizeFormatter.formatDouble(
                                            speedEntry.value
                                        )
                                    findViewById<SpeedGaugeView>(R.id.speedTestView).setSpeedValue(
                                        downloadSpeed.toLong()
                                    )
                                    // Keeps the largest sample seen, so samples 300, 800 and 500
                                    // leave maxSpeed at 800.
                                    if (downloadSpeed > netResult.maxSpeed) {
                                        netResult.maxSpeed = downloadSpeed
                                    }
                                    SpeedMonitor.getInstance().setSpeed(
                                        SizeFormatter.formatDouble(
                                            speedEntry.value
                                        ).toFloat()
                                    )
                                }
                                6 -> {
                                    findViewById<AnimatedNumberView>(R.id.tv_down_speed).text =
                                        SizeFormatter.formatDouble(
                                            SizeFormatter.formatKbSize(result.data.toLong()).value
                                        )
                                    // Stored raw, unlike the text above, which shows the formatted
                                    // value.
                                    netResult.averageSpeed =
                                        result.data
                                    // Waits 500 ms before leaving so the final numbers stay
                                    // visible briefly.
                                    handler.postDelayed(object : Runnable {
                                        override fun run() {
                                            // Skips saving and navigating if the activity is
                                            // already closing.
                                            if (isFinishing) return
                                            // This timestamp is written only on completion, and it
                                            // is what the five-minute check in initContent
                                            // compares against on the next launch.
                                            SpUtils.getInstance().putLong(
                                                "net_time", Date().getTime()
                                            )
                                            // Navigation runs inside checkAndRun's callback rather
                                            // than directly.
                                            PermissionUtils.checkAndRun(this@SpeedTestActivity) {
                                                val intent = Intent(
                                                    this@SpeedTestActivity,
                                                    SpeedTestResultActivity::class.java
                                                )
                                                intent.putExtra("from_statu", 6)
                                                startActivity(intent)
                                                finish()
                                            }
                                        }
                                    }, 500)

                                }
                            }
                        }
                    }
                })
            // The native ad is requested only on the test branch, never on the redirect path.
            PermissionUtils.loadNativeAd(this, findViewById<FrameLayout>(R.id.fl_container), 0, 2, null)
        }
    }

}
