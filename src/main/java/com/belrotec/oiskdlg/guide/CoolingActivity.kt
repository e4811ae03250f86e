/*
 * Shows a five-step progress screen driven by a one-second timer, then hands off to
 * ResultActivity. initContent resets every step to its spinner state and subscribes an Rx
 * interval. Ticks 2, 4, 6 and 8 each raise the shown number by 20 and swap one spinner for a check
 * mark. Completion sets 100, finishes step five, starts ResultActivity and closes this screen. The
 * subscription is kept in timer so onDestroy can dispose it, which stops the sequence before the
 * hand-off if the screen closes early.
 */
package com.belrotec.oiskdlg.guide

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.belrotec.oiskdlg.scan.ResultActivity
import com.app.ui.base.BaseActivity
import com.custom.widget.AnimatedNumberView
import com.sc.wifi.rabbitconnect.R
import core.ext.activity.runOnActivity
import core.util.common.RenderContext
import core.util.common.SHPUtilsKotlin
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import navigation.activity.start.internal.ActivityNav

class CoolingActivity : BaseActivity() {
    /**
     * Holds the interval subscription created in initContent; it is null until then and disposed
     * in onDestroy.
     */
    private var timer: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_cooling
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops pending ticks, so a screen closed early, for example through iv_back,
        // never runs the completion block or launches ResultActivity.
        timer?.dispose()
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // Sets the flags isFirst and isFirst1 to true, the same pair HomeActivity writes.
        SHPUtilsKotlin.putBoolean("isFirst", true)
        SHPUtilsKotlin.putBoolean("isFirst1", true)
        val relativeLayout = findViewById<RelativeLayout>(R.id.rl_cooling)

        RenderContext.bind(this@CoolingActivity, relativeLayout)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // Starts every step as unfinished, with check marks hidden and spinners shown, so each
        // later step only has to flip one pair.
        findViewById<ImageView>(R.id.iv_progress_complate_1).setVisibility(View.GONE)
        findViewById<ImageView>(R.id.iv_progress_complate_2).setVisibility(View.GONE)
        findViewById<ImageView>(R.id.iv_progress_complate_3).setVisibility(View.GONE)
        findViewById<ImageView>(R.id.iv_progress_complate_4).setVisibility(View.GONE)
        findViewById<ImageView>(R.id.iv_progress_complate_5).setVisibility(View.GONE)
        findViewById<ProgressBar>(R.id.progressbar_1).setVisibility(View.VISIBLE)
        findViewById<ProgressBar>(R.id.progressbar_2).setVisibility(View.VISIBLE)
        findViewById<ProgressBar>(R.id.progressbar_3).setVisibility(View.VISIBLE)
        findViewById<ProgressBar>(R.id.progressbar_4).setVisibility(View.VISIBLE)
        findViewById<ProgressBar>(R.id.progressbar_5).setVisibility(View.VISIBLE)


        //每隔1秒 发送一条数据
        timer = Observable.intervalRange(0, 11, 0, 1, TimeUnit.SECONDS)
            //在主线程工作
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { aLong ->
                when (aLong) {
                    // intervalRange(0, 11, 0, 1, SECONDS) emits 0 through 10, the first at once
                    // and then one per second, so this branch fires about 2 s in. Odd ticks, 0 and
                    // 10 fall through to else and change nothing.
                    2L -> {
                        //将progress设置为20
                        findViewById<AnimatedNumberView>(R.id.tV_scan_progress).text = "20"
                        //将第1个绿色的勾勾设置为可见，并且要隐藏第一个进度条
                        findViewById<ImageView>(R.id.iv_progress_complate_1).setVisibility(View.VISIBLE)
                        findViewById<ProgressBar>(R.id.progressbar_1).setVisibility(View.GONE)
                    }
                    4L -> {
                        //将progress设置为40
                        findViewById<AnimatedNumberView>(R.id.tV_scan_progress).text = "40"
                        //将第2个绿色的勾勾设置为可见，并且要隐藏第2个进度条
                        findViewById<ImageView>(R.id.iv_progress_complate_2).setVisibility(View.VISIBLE)
                        findViewById<ProgressBar>(R.id.progressbar_2).setVisibility(View.GONE)
                    }
                    6L -> {
                        //将progress设置为60
                        findViewById<AnimatedNumberView>(R.id.tV_scan_progress).text = "60"
                        //将第3个绿色的勾勾设置为可见，并且要隐藏第3个进度条
                        findViewById<ImageView>(R.id.iv_progress_complate_3).setVisibility(View.VISIBLE)
                        findViewById<ProgressBar>(R.id.progressbar_3).setVisibility(View.GONE)
                    }
                    8L -> {
                        //将progress设置为80
                        findViewById<AnimatedNumberView>(R.id.tV_scan_progress).text = "80"
                        //将第4个绿色的勾勾设置为可见，并且要隐藏第4个进度条
                        findViewById<ImageView>(R.id.iv_progress_complate_4).setVisibility(View.VISIBLE)
                        findViewById<ProgressBar>(R.id.progressbar_4).setVisibility(View.GONE)
                    }
                    else -> {
                    }
                }
            }
            .doOnComplete {
                // Runs after the eleventh value, tick 10, about ten seconds after subscribing;
                // only then is step five completed.
                runOnActivity {
                    //将progress设置为100
                    findViewById<AnimatedNumberView>(R.id.tV_scan_progress).text = "100"
                    //将第5个绿色的勾勾设置为可见，并且要隐藏第五个进度条
                    findViewById<ImageView>(R.id.iv_progress_complate_5).setVisibility(View.VISIBLE)
                    findViewById<ProgressBar>(R.id.progressbar_5).setVisibility(View.GONE)
                    // Passes from_statu = 6 to ResultActivity. finish() then removes this screen,
                    // so Back does not return to it.
                    ActivityNav.start(this@CoolingActivity, ResultActivity::class.java, Pair("from_statu", 6))
                    finish()
                }
            }
            .subscribe()
    }

    override fun initViews() {}
}
