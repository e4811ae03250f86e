/*
 * Runs a four-second speed-up screen, then opens GuideActivity and closes itself. On start it
 * saves two first-open flags and makes a tap on rl_waste finish the screen. The number view and
 * the progress bar then count from 0 to 100 together, while a separate countdown of the same
 * length triggers the move to the next screen. onDestroy stops both the animation and the
 * countdown.
 */
package com.belrotec.oiskdlg.guide

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.app.ui.base.BaseActivity
import com.qoalsk.poaidjf.AnimatedNumberView
import com.sc.wifi.rabbitconnect.R
import common.ext.core.runTask
import common.ext.core.setupFrame
import common.helper.core.RenderContext
import common.helper.core.SpUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.startActivity
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

/**
 * desc   : 加速动画
 */
class SpeedupActivity2 : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_speedup2

    /**
     * Kept in a field so that onDestroy can cancel it.
     */
    private var animator: ValueAnimator? = null
    /**
     * Kept so that onDestroy can dispose it; otherwise completion could still start GuideActivity
     * after this screen is gone.
     */
    private var disposable: Disposable? = null
    private var isBusy = false

    override fun initContent(savedInstanceState: Bundle?) {
        //记录首次打开引导
        SpUtils.put("isFirst", true)
        SpUtils.put("isFirst1", true)

        RenderContext.prepare(this, findViewById<RelativeLayout>(R.id.rl_waste))
        RenderContext.refresh(this, false)

        SpUtils.Companion.bindClick(findViewById<RelativeLayout>(R.id.rl_waste), object : SpUtils.Companion.OnDoneListener {
            override fun onDone() {
                finish()
            }
        })

        //加速动画部分(横向进度条+顶部百分比+倒计时结束)
        findViewById<AnimatedNumberView>(R.id.tv_speedup).setDuration(4000L)
        // This matches the range and the 4000 ms duration of startProgressAnimation, so the number
        // and the bar advance together.
        findViewById<AnimatedNumberView>(R.id.tv_speedup).setNumberRange("0", "100")
        startProgressAnimation()

        //开始倒计时
        startCountdown()
    }

    private fun startProgressAnimation() {
        animator = ValueAnimator.ofObject(BigDecimalEvaluator(), BigDecimal(0), BigDecimal(100))
        animator?.duration = 4000L
        animator?.interpolator = AccelerateDecelerateInterpolator()
        animator?.addUpdateListener {
            val value = it.animatedValue as BigDecimal
            // The value is rounded half-up to a whole percent, so 49.5 becomes 50.
            val percent = value.setScale(0, BigDecimal.ROUND_HALF_UP).toInt()
            //进度百分比显示
            findViewById<ProgressBar>(R.id.pb_progress).progress = percent
        }
        animator?.start()
    }

    //加速倒计时
    private fun startCountdown() {
        // The observable emits 0 to 3 at 1, 2, 3 and 4 seconds and completes after the last tick.
        // Completion is observed on the main thread.
        disposable = Observable
            .intervalRange(0L, 4L, 1L, 1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { }
            .doOnComplete {
                //跳转下一页
                proceedToNext()
            }
            .subscribe()
    }

    private fun proceedToNext() {
        runTask {
            startActivity<GuideActivity>()
            isBusy = false
            finish()
        }
    }

    class BigDecimalEvaluator : TypeEvaluator<Any> {
        override fun evaluate(fraction: Float, startValue: Any, endValue: Any): Any {
            val start = startValue as BigDecimal
            val end = endValue as BigDecimal
            // The result is start + (end - start) * fraction, so a fraction of 0.25 from 0 to 100
            // gives 25.
            return end.subtract(start).multiply(BigDecimal(fraction.toDouble())).add(start)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        animator?.cancel()
        disposable?.dispose()
    }

    override fun initViews() {
        setupFrame(findViewById<FrameLayout>(R.id.fl_g_a))
    }
}
