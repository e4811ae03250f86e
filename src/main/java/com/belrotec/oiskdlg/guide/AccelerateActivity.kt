/*
 * Runs a staged speed-up screen. Tapping tv_yjjs starts the animation on lav_clear and an Rx
 * interval that swaps four progress bars for completion icons one at a time. When the interval
 * ends, the screen records the finish time under "speed_time" and opens ResultActivity. Tapping
 * rl_waste or any pause closes the screen, and a pause also disposes the interval.
 */
package com.belrotec.oiskdlg.guide

import android.os.Bundle
import android.view.View
import com.belrotec.oiskdlg.scan.ResultActivity
import com.app.ui.base.BaseActivity
import com.sc.wifi.rabbitconnect.R
import java.util.concurrent.TimeUnit

import common.ads.core.loadAd

import common.utils.core.ClickBinder
import common.utils.core.Prefs
import common.utils.core.RenderContext

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_hsdfhs.*
import org.jetbrains.anko.internals.AnkoInternals

class AccelerateActivity : BaseActivity() {

    /**
     * Holds the running interval subscription. It stays null until startProgress runs, which is
     * why onPause uses a safe call.
     */
    private var disposable: Disposable? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_hsdfhs
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // Both flags are written as true every time this screen is set up.
        Prefs.put("isFirst",true)
        Prefs.put("isFirst2",true)
        RenderContext.attachView(this,rl_waste)
        RenderContext.setMode(this,false)
        ClickBinder.click(rl_waste, object : ClickBinder.OnClickListener {
            override fun onClick() {
                finish()
            }
        })
        ClickBinder.click(tv_yjjs, object : ClickBinder.OnClickListener {
            override fun onClick() {
                startProgress()
                // Hiding the button stops a second tap from starting another interval, whose
                // subscription would replace the one held in disposable.
                tv_yjjs.visibility = View.GONE
            }
        })

        loadAd(fl_g_a)

    }

    private fun startProgress() {
        lav_clear.playAnimation()
        // Resets all four steps to their in-progress look before the ticks begin.
        iv_progress_complate_0.visibility = View.GONE
        iv_progress_complate_1.visibility = View.GONE
        iv_progress_complate_2.visibility = View.GONE
        iv_progress_complate_3.visibility = View.GONE

        progressbar_0.visibility = View.VISIBLE
        progressbar_1.visibility = View.VISIBLE
        progressbar_2.visibility = View.VISIBLE
        progressbar_3.visibility = View.VISIBLE


        // Ticks 0..8 every 800 ms: ticks 2, 4 and 6 finish the first three steps, completion finishes the last one.
        disposable = Observable.intervalRange(
             0, 9, 800, 800, TimeUnit.MILLISECONDS
        )
             .observeOn(
                 AndroidSchedulers.mainThread()
             )
             .doOnNext(Consumer {
                 when (it) {
                     2L -> {
                         iv_progress_complate_0.visibility = View.VISIBLE
                         progressbar_0.visibility = View.GONE
                     }
                     4L -> {
                         iv_progress_complate_1.visibility = View.VISIBLE
                         progressbar_1.visibility = View.GONE
                     }
                     6L -> {
                         iv_progress_complate_2.visibility = View.VISIBLE
                         progressbar_2.visibility = View.GONE

                     }
                 }
             })
             .doOnComplete(Action {
                // Runs after tick 8. Nine emissions 800 ms apart, after an 800 ms initial delay,
                // put this about 7.2 s after the tap.
                iv_progress_complate_3.visibility = View.VISIBLE
                progressbar_3.visibility = View.GONE
                 lav_clear.cancelAnimation()
                 // Stored as epoch milliseconds.
                 Prefs.put("speed_time",System.currentTimeMillis())

                 openResultScreen()
             })
             .subscribe()
    }

    override fun initViews() {
    }

    private fun openResultScreen() {
        // Passes 3 under the "from_statu" key to ResultActivity.
        AnkoInternals.internalStartActivity(this, ResultActivity::class.java, arrayOf(Pair("from_statu", 3)))
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Disposing first keeps doOnComplete from opening the result screen after the user has
        // left. Finishing then abandons the run.
        disposable?.dispose()
        finish()
    }

}
