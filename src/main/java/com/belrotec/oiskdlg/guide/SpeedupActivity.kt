/*
 * Shows a screen that fills a progress bar and an animated number from 0 to 100 over four seconds,
 * then opens DeviceCountActivity and closes itself. initContent makes the rl_waste layout close
 * the screen on click, then starts a ValueAnimator and a four-tick RxJava timer. Navigation is
 * driven by the timer finishing, not by the animator. Views are looked up once and kept in a map
 * keyed by id. onDestroy cancels the animator and disposes of the timer so that neither runs on
 * after the screen is gone.
 */
package com.belrotec.oiskdlg.guide

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.app.ui.base.BaseActivity
import com.widget.view.AnimatedNumberView
import com.sc.wifi.rabbitconnect.R
import common.extension.core.ActivityHelper
import common.helper.core.ClickBinder
import app.util.dialog.PermissionUtils
import common.helper.core.RenderContext
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import org.jetbrains.anko.startActivity
import java.math.BigDecimal
import java.util.HashMap
import java.util.concurrent.TimeUnit
import io.reactivex.Flowable

class SpeedupActivity : BaseActivity() {
    /**
     * Kept so that onDestroy can stop the timer before it completes and navigates.
     */
    private var disposable: Disposable? = null

    private var animator: ValueAnimator? = null

    /**
     * Created lazily on the first lookup.
     */
    private var viewCache: HashMap<Int, View>? = null

    private var isAnimating = false


    override fun getLayoutId(): Int {
        return R.layout.activity_speedup
    }

    override fun initViews() {
        ActivityHelper.setupContainer(this,
            findViewCached(R.id.fl_g_a) as FrameLayout)
    }






    override fun initContent(savedInstanceState: Bundle?) {
        PermissionUtils.put("isFirst", true)
        PermissionUtils.put("isFirst1", true)
        RenderContext.attachTo(this, findViewCached(R.id.rl_waste) as RelativeLayout)
        RenderContext.setActive(this, false)
        ClickBinder.bind(findViewCached(R.id.rl_waste) as RelativeLayout, object : ClickBinder.Listener {
            override fun onClick() {
                finish()
            }
        })
        (findViewCached(R.id.tv_speedup) as AnimatedNumberView).setDuration(4000)
        (findViewCached(R.id.tv_speedup) as AnimatedNumberView).setNumberRange("0", "100")
        // The bar and the number view both use 4000 ms, so they should reach 100 together.
        startProgressAnimation()

        startTimer()
    }

    /**
     * intervalRange(0, 4, 1, 1) emits 0 to 3 at 1, 2, 3 and 4 seconds, then completes, which
     * matches the four-second animation.
     */
    private fun startTimer() {
        disposable = Flowable.intervalRange(0, 4, 1, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread()).doOnNext(TimerConsumer).doOnComplete(object :
                Action {
                override fun run() {
                    scheduleNavigation()
                }
            }).subscribe()
    }

    // Ticks are ignored; only completion matters
    private object TimerConsumer : Consumer<Long> {
        override fun accept(t: Long) {
        }
    }


    private fun startProgressAnimation() {
        animator = ValueAnimator.ofObject(
            BigDecimalEvaluator(),  // 使用自定义的 BigDecimalEvaluator
            BigDecimal(0),  // 起始值
            BigDecimal(100)  // 结束值
        ).apply {
            duration = 4000
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animation ->
                val progress = animation.animatedValue as BigDecimal
                // Rounds half up, so 49.5 shows as 50 and 49.49 shows as 49.
                val progressInt = progress.setScale(
                    0,
                    BigDecimal.ROUND_HALF_UP
                ).toInt()  // 保留 0 位小数，四舍五入
                (findViewCached(R.id.pb_progress) as ProgressBar).progress = progressInt
            }
        }
        animator!!.start()
    }

    class BigDecimalEvaluator : TypeEvaluator<Any> {
        override fun evaluate(fraction: Float, startValue: Any, endValue: Any): Any {
            val start = startValue as BigDecimal
            val end = endValue as BigDecimal
            // The fraction comes from the interpolator. It is converted through double, so it
            // carries the float's exact binary value.
            val factor = BigDecimal(fraction.toDouble())

            // Computes start + (end - start) × fraction. For example, with 0, 100 and a fraction
            // of 0.5, the result is 50.
            return end.subtract(start).multiply(factor).add(start)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further update callbacks from reaching the progress bar.
        animator?.cancel()
        disposable?.dispose()
    }

    private fun scheduleNavigation() {
        ActivityHelper.runAction(this) {
            startActivity<DeviceCountActivity>()
            isAnimating = false
            finish()
        }

    }

    private fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        // A view that findViewById cannot find is stored as null, so every later call for that id
        // looks it up again.
        var cachedView = viewCache!![id]
        if (cachedView == null) {
            cachedView = findViewById(id)
            viewCache!![id] = cachedView
        }
        return cachedView
    }
}
