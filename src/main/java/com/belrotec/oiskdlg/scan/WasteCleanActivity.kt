/*
 * Runs a timed, staged cleaning animation on a score display, then opens a result screen.
 * initContent picks a starting score, animates it and calls resetProgressViews. That method resets
 * four progress rows and starts an RxJava interval on the main thread. Three ticks and the final
 * completion each mark one row done and call showScore. When the interval completes, the code
 * stores a timestamp and opens the result page, while back presses and onPause dispose the timer
 * and finish the activity.
 */
package com.belrotec.oiskdlg.scan

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.ui.base.BaseActivity
import com.sc.wifi.rabbitconnect.R
import com.ui.widget.AnimatedNumberView
import common.util.helper.ClickUtil
import common.util.helper.StatusBarHelper
import common.util.helper.getInt
import common.util.helper.getLong
import common.util.helper.put
import common.view.helper.bindView
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import nav.core.util.starter.gotoScanWasteResultActivity

class WasteCleanActivity : BaseActivity() {

    private var isPageActive = false

    /**
     * Holds the interval subscription so that back and pause can stop the timer before the
     * activity closes.
     */
    private var disposable: Disposable? = null
    override fun initViews() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_waste_clean
    }

    /**
     * Disposing before super stops any pending tick from touching views or opening the result page
     * after the user has left.
     */
    override fun onBackPressed() {
        if(isPageActive) return
        disposable?.dispose()
        super.onBackPressed()
    }
    /**
     * The displayed score, saved under "clear_opt_score" whenever it changes.
     */
    private var score = 0

    /**
     * Leaving the foreground cancels the run and finishes the activity, so an interrupted clean
     * never reaches the result page and is not resumed later.
     */
    override fun onPause() {
        super.onPause()
        disposable?.dispose()
        isPageActive = false
        finish()
    }

    fun openResultPage() {
        gotoScanWasteResultActivity(this, WasteCleanResultActivity::class.java, "from_statu" to 1)
        isPageActive = false
        finish()
    }

    /**
     * Puts all four rows back into their running state before the timer starts, so each tick only
     * has to flip one row to finished.
     */
    fun resetProgressViews() {
        findViewById<TextView>(R.id.tv_progress_name_0).text = "查杀中"
        findViewById<TextView>(R.id.tv_progress_name_1).text = "优化中"
        findViewById<TextView>(R.id.tv_progress_name_2).text = "优化中"
        findViewById<TextView>(R.id.tv_progress_name_3).text = "优化中"

        findViewById<ImageView>(R.id.iv_progress_complate_0).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_1).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_2).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_3).visibility = View.GONE

        findViewById<ProgressBar>(R.id.progressbar_0).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_1).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_2).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_3).visibility = View.VISIBLE

        // ticks 0..7 once a second; steps finish at ticks 1, 3, 5 and on completion
        disposable = Flowable.intervalRange(0,8,1,1,TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // The first value arrives after the one-second initial delay, so value 1 lands at
                // about two seconds, 3 at four and 5 at six. Completion follows value 7 at about
                // eight seconds.
                if(it == 1L){
                    findViewById<TextView>(R.id.tv_progress_name_0).text = "优化完成"
                    findViewById<ImageView>(R.id.iv_progress_complate_0).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.progressbar_0).visibility = View.GONE
                    showScore()
                } else if(it == 3L){
                    findViewById<TextView>(R.id.tv_progress_name_1).text = "优化完成"
                    findViewById<ImageView>(R.id.iv_progress_complate_1).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.progressbar_1).visibility = View.GONE
                    showScore()
                } else if(it == 5L){
                    findViewById<TextView>(R.id.tv_progress_name_2).text = "优化完成"
                    findViewById<ImageView>(R.id.iv_progress_complate_2).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.progressbar_2).visibility = View.GONE
                    showScore()
                }
            }
            .doOnComplete {
                findViewById<TextView>(R.id.tv_progress_name_3).text = "优化完成"
                findViewById<ImageView>(R.id.iv_progress_complate_3).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.progressbar_3).visibility = View.GONE
                showScore()
                "clear_opt_time" put System.currentTimeMillis()
                // The completion time saved just above is what initContent compares against on the
                // next launch.
                findViewById<TextView>(R.id.tv_stop).visibility = View.GONE
                openResultPage()
            }
            .subscribe()
    }
    /**
     * True when initContent reused a score from a run in the last ten minutes; showScore then
     * leaves the score unchanged.
     */
    private var recentlyCleared = false
    fun showScore() {
        if(recentlyCleared) return
        // Each finished step adds 3 to 9, since nextInt(7) gives 0 to 6. Starting at 70,
        // increments of 3, 9, 5 and 6 end the run at 93.
        score += Random.nextInt(7) + 3
        "clear_opt_score" put score
        findViewById<AnimatedNumberView>(R.id.tv_opt_score).text = score.toString()
    }

    override fun initContent(savedInstanceState: Bundle?) {
        "isFirst" put true
        "isFirst2" put true
        StatusBarHelper.setTopPadding(this, findViewById<RelativeLayout>(R.id.rl_waste))
        StatusBarHelper.setDarkFont(this, false)
        // Tapping the root layout or the stop text goes through onBackPressed, so both leave the
        // same way as the system back button.
        ClickUtil.setOnClick(findViewById<RelativeLayout>(R.id.rl_waste), object : ClickUtil.OnClickListener {
            override fun onClick() {
                onBackPressed()
            }
        })
        ClickUtil.setOnClick(findViewById<TextView>(R.id.tv_stop), object : ClickUtil.OnClickListener {
            override fun onClick() {
                onBackPressed()
            }
        })
        // reuse the stored score when the last run finished within ten minutes
        if(System.currentTimeMillis() - "clear_opt_time".getLong() <= 600000){
            score = "clear_opt_score".getInt()
            recentlyCleared = true
        } else {
            // A fresh run starts between 65 and 79, since nextInt(15) gives 0 to 14. It is stored
            // at once, so an interrupted run still leaves a score.
            score = Random.nextInt(15) + 65
            "clear_opt_score" put score
            recentlyCleared = false
        }
        findViewById<AnimatedNumberView>(R.id.tv_opt_score).setDuration(1500L)
        // Animates the display from "1" up to the score over the 1500 ms set just above.
        findViewById<AnimatedNumberView>(R.id.tv_opt_score).setNumber("1",score.toString())
        resetProgressViews()
        findViewById<FrameLayout>(R.id.fl_g_a).run {
            this@WasteCleanActivity.bindView(this)
        }
    }
}
