/*
 * Runs a timed speed-up screen. On open it starts a 0–100% animation and an Rx countdown together.
 * When the countdown completes, it stores a progress value and a timestamp, then replaces itself
 * with ResultActivity. Leaving early through onPause or back cancels the countdown, so the result
 * page does not open.
 */
package com.belrotec.oiskdlg.scan

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.ui.base.BaseActivity
import com.sc.wifi.rabbitconnect.R
import com.widgets.counter.AnimatedNumberView
import core.ads.common.loadNativeAd
import core.stats.common.CleanStats
import core.util.common.ClickBinder
import core.util.common.Prefs
import core.util.common.RenderContext
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import org.jetbrains.anko.startActivity
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class CountdownActivity : BaseActivity() {
    /**
     * Kept so onPause and onBackPressed can cancel the pending completion action; without that,
     * the result page would still open after this screen is gone.
     */
    var countdownDisposable: Disposable? = null

    /**
     * Random offset set once in initContent and subtracted from the CleanStats time on completion.
     */
    var countdownSeconds: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_countdown
    }

    override fun initViews() {
    }

    /**
     * Any pause cancels the countdown and finishes, so this screen never resumes partway through.
     */
    override fun onPause() {
        super.onPause()
        if (countdownDisposable != null) {
            countdownDisposable!!.dispose()
        }
        exitHandled = false
        finish()
    }

    fun startResultActivity() {
        startActivity<ResultActivity>("from_statu" to 3)
        exitHandled = false
        finish()
    }

    override fun initContent(savedInstanceState: Bundle?) {
        Prefs.put("isFirst", true)
        Prefs.put("isFirst2", true)
        RenderContext.fitStatusBar(
            this,
            findViewById<RelativeLayout>(R.id.rl_waste)
        )
        RenderContext.setLightStatusBar(this, false)
        ClickBinder.bind(findViewById<RelativeLayout>(R.id.rl_waste), object : ClickBinder.OnClickListener {
            override fun onClick() {
                onBackPressed()
            }
        })
        ClickBinder.bind(findViewById<TextView>(R.id.tv_stop), object : ClickBinder.OnClickListener {
            override fun onClick() {
                onBackPressed()
            }
        })

        // nextInt(9) yields 0..8, so countdownSeconds falls between 3 and 11 inclusive.
        this.countdownSeconds = Random.nextInt(9) + 3
        // The 4000 ms run matches the four one-second ticks, so the percentage reaches 100 about
        // when the countdown completes.
        findViewById<AnimatedNumberView>(R.id.tv_speedup).setDuration(4000L)
        findViewById<AnimatedNumberView>(R.id.tv_speedup).animateRange(
            "0",
            "100"
        )
        findViewById<AnimatedNumberView>(R.id.tv_speedup).setPostfixString(
            "%"
        )
        startCountdown()
        loadNativeAd(findViewById<FrameLayout>(R.id.fl_g_a))
    }


    override fun onBackPressed() {
        if (!exitHandled) {
            countdownDisposable?.dispose()
            super.onBackPressed()
        }
    }


    // Ticks four times one second apart, then stores the speed-up time and opens the result page
    fun startCountdown() {

        // With an initial delay of 1 and a period of 1, values 0..3 arrive at seconds 1 to 4, so
        // completion comes about four seconds after start; observeOn puts the completion action on
        // the UI thread, where it touches views.
        countdownDisposable =
            Observable.intervalRange(0L, 4L, 1L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).doOnNext((Consumer { aLong: Long? -> })).doOnComplete(
                    (Action {
                        (this.findViewById<View?>(R.id.tv_stop) as TextView).visibility = View.GONE
                        // Example: getTime() of 30 with countdownSeconds of 7 stores progress 23.
                        CleanStats.getInstance().setProgress((CleanStats.getInstance().getTime() - countdownSeconds))
                        Prefs.put("speed_time", System.currentTimeMillis())

                        startResultActivity()
                    })
                ).subscribe()
    }


    var exitHandled: Boolean = false
}
