/*
 * Runs a timed scan display followed by a timed clearing display, then opens a result page.
 * initContent reads the junk size from JunkManager, starts a count-up and calls
 * resetProgressViews. Its 12-tick timer checks off five progress rows on odd ticks, raising the
 * count in steps, and checks the sixth row on completion, when it also switches the status so the
 * stop button starts clearing. startClearAnimation then runs a six-tick timer, zeroes the stored
 * junk size and opens CleanResultActivity. Both timers share cleanTimer, which the back dialog and
 * onPause dispose.
 */
package com.belrotec.oiskdlg.scan

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.app.ui.base.BaseActivity
import com.widget.number.AnimatedNumberView
import com.sc.wifi.rabbitconnect.R
import core.ad.banner.displayAdBanner
import core.common.util.ClickBinder
import core.common.util.SpUtils
import core.common.util.StatusBarUtil
import core.data.junk.JunkManager
import core.widget.dialog.ConfirmDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.HashMap
import java.util.concurrent.TimeUnit

class CleanProgressActivity : BaseActivity() {

    /**
     * One tenth of the junk size; the scan counter moves through its multiples 2, 4, 6 and 8
     * before jumping to the full size.
     */
    private var rubbishSize = 0
    /**
     * Holds the scan timer and, after the scan completes, the clearing timer. Disposing it cancels
     * the pending completion, so neither the status change nor the result page happens.
     */
    private var cleanTimer: Disposable? = null
    private var paused = false
    /**
     * Decides what the stop button does. It starts at the value that routes to onBackPressed, and
     * only the scan timer's completion sets the value that starts clearing.
     */
    private var status = "停止"

    /**
     * Confirming disposes the running timer and closes the screen. Cancelling leaves the timer
     * running, so the scan or clearing continues.
     */
    override fun onBackPressed() {
        // While paused is true, back presses are dropped without showing the dialog.
        if (paused) {
            return
        }
        val dialog = ConfirmDialog(this)
        dialog.setListener(object : ConfirmDialog.Listener() {
            override fun onConfirm() {
                cleanTimer?.dispose()
                finish()
            }

            override fun onCancel() {}
        })
        dialog.show()
    }

    override fun onPause() {
        super.onPause()
        // The timer is disposed before finish so its completion cannot touch views or open the
        // result page after the screen is gone.
        cleanTimer?.dispose()
        paused = false
        finish()
    }

    override fun getLayoutId(): Int = R.layout.activity_ideal_clean

    override fun initViews() {}

    // Ignores the ticks of the clearing countdown; only its completion matters.
    object Tick : Consumer<Long> {
        @Throws(Exception::class)
        override fun accept(aLong: Long?) {}
    }

    /**
     * The first count-up runs from 0 to rubbishSize over 1600 ms. It ends at the moment scan tick
     * 1 continues counting from rubbishSize.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        SpUtils.put("isFirst", true)
        SpUtils.put("isFirst2", true)
        StatusBarUtil.fitStatusBar(this, findViewCached(R.id.rl_waste) as RelativeLayout)
        StatusBarUtil.setLightMode(this, false)

        // Tapping this container goes through the same confirmation as the system back key.
        ClickBinder.bindClick(findViewCached(R.id.rl_waste) as RelativeLayout,
            object : ClickBinder.Listener() {
                override fun onClick() {
                    onBackPressed()
                }
            })
        ClickBinder.bindClick(findViewCached(R.id.tv_stop) as ImageView,
            object : ClickBinder.Listener() {
                override fun onClick() {
                    // Kotlin's == compares the strings by value, so matching depends on these
                    // literals equalling the ones assigned to status.
                    if (status == "停止") {
                        onBackPressed()
                    } else if (status == "立即清理") {
                        (findViewCached(R.id.ll_clear_size) as LinearLayout).visibility = View.GONE
                        (findViewCached(R.id.ll_content) as LinearLayout).visibility = View.GONE
                        (findViewCached(R.id.tv_stop) as ImageView).visibility = View.GONE
                        (findViewCached(R.id.tv_scan_finish1) as TextView).text = "垃圾清理中…"
                        // This branch is reachable only after the scan timer has completed,
                        // because that is the only place the second status value is set.
                        startClearAnimation()
                    }
                }
            })
        // Integer division drops the remainder. For example, a junk size of 1234 gives 123, and
        // the counter then steps 0, 123, 246, 492, 738, 984, and at tick 9 finally to the exact
        // 1234.
        rubbishSize = (JunkManager.getInstance().junkSize / 10)

        (findViewCached(R.id.tv_rubbish_size) as AnimatedNumberView).setDuration(1600)
        (findViewCached(R.id.tv_rubbish_size) as AnimatedNumberView).animateNumber("0", rubbishSize.toString())
        // Starts the scan timer, which the stop button and onPause can cancel through cleanTimer.
        resetProgressViews()
        displayAdBanner(findViewCached(R.id.fl_g_a) as FrameLayout)
    }

    /**
     * Shows every spinner and hides every check mark, then starts the scan timer that reverses
     * them row by row.
     */
    private fun resetProgressViews() {
        (findViewCached(R.id.iv_progress_complate_0) as ImageView).visibility = View.GONE
        (findViewCached(R.id.iv_progress_complate_1) as ImageView).visibility = View.GONE
        (findViewCached(R.id.iv_progress_complate_2) as ImageView).visibility = View.GONE
        (findViewCached(R.id.iv_progress_complate_3) as ImageView).visibility = View.GONE
        (findViewCached(R.id.iv_progress_complate_4) as ImageView).visibility = View.GONE
        (findViewCached(R.id.iv_progress_complate_5) as ImageView).visibility = View.GONE
        (findViewCached(R.id.progressbar_0) as ProgressBar).visibility = View.VISIBLE
        (findViewCached(R.id.progressbar_1) as ProgressBar).visibility = View.VISIBLE
        (findViewCached(R.id.progressbar_2) as ProgressBar).visibility = View.VISIBLE
        (findViewCached(R.id.progressbar_3) as ProgressBar).visibility = View.VISIBLE
        (findViewCached(R.id.progressbar_4) as ProgressBar).visibility = View.VISIBLE
        (findViewCached(R.id.progressbar_5) as ProgressBar).visibility = View.VISIBLE

        // Emits 0 to 11, the first at 800 ms and then every 800 ms, so tick n lands at (n+1)×800
        // ms. Ticks 1, 3, 5, 7 and 9 fire at 1.6, 3.2, 4.8, 6.4 and 8.0 s. Each 1600 ms count
        // animation spans two ticks, so it ends as the next one starts. Completion comes after
        // tick 11, at 9.6 s. The interval emits off the main thread, so observeOn is needed before
        // the views are touched.
        cleanTimer = Observable.intervalRange(0, 12, 800, 800, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { num ->
                if (num == 1L) {
                    (findViewCached(R.id.iv_progress_complate_0) as ImageView).visibility =
                        View.VISIBLE
                    (findViewCached(R.id.progressbar_0) as ProgressBar).visibility = View.GONE
                    (findViewCached(R.id.tv_rubbish_size) as AnimatedNumberView).setDuration(1600)
                    (findViewCached(R.id.tv_rubbish_size) as AnimatedNumberView).animateNumber(
                        rubbishSize.toString(),
                        (rubbishSize * 2).toString()
                    )
                } else if (num == 3L) {
                    (findViewCached(R.id.iv_progress_complate_1) as ImageView).visibility =
                        View.VISIBLE
                    (findViewCached(R.id.progressbar_1) as ProgressBar).visibility = View.GONE
                    (findViewCached(R.id.tv_rubbish_size) as AnimatedNumberView).setDuration(1600)
                    (findViewCached(R.id.tv_rubbish_size) as AnimatedNumberView).animateNumber(
                        (rubbishSize * 2).toString(),
                        (rubbishSize * 4).toString()
                    )
                } else if (num == 5L) {
                    (findViewCached(R.id.iv_progress_complate_2) as ImageView).visibility =
                        View.VISIBLE
                    (findViewCached(R.id.progressbar_2) as ProgressBar).visibility = View.GONE
                    (findViewCached(R.id.tv_rubbish_size) as AnimatedNumberView).setDuration(1600)
                    (findViewCached(R.id.tv_rubbish_size) as AnimatedNumberView).animateNumber(
                        (rubbishSize * 4).toString(),
                        (rubbishSize * 6).toString()
                    )
                } else if (num == 7L) {
                    (findViewCached(R.id.iv_progress_complate_3) as ImageView).visibility =
                        View.VISIBLE
                    (findViewCached(R.id.progressbar_3) as ProgressBar).visibility = View.GONE
                    (findViewCached(R.id.tv_rubbish_size) as AnimatedNumberView).setDuration(1600)
                    (findViewCached(R.id.tv_rubbish_size) as AnimatedNumberView).animateNumber(
                        (rubbishSize * 6).toString(),
                        (rubbishSize * 8).toString()
                    )
                } else if (num == 9L) {
                    (findViewCached(R.id.iv_progress_complate_4) as ImageView).visibility =
                        View.VISIBLE
                    (findViewCached(R.id.progressbar_4) as ProgressBar).visibility = View.GONE
                    (findViewCached(R.id.tv_rubbish_size) as AnimatedNumberView).setDuration(1600)
                    (findViewCached(R.id.tv_rubbish_size) as AnimatedNumberView).animateNumber(
                        (rubbishSize * 8).toString(),
                        JunkManager.getInstance().junkSize.toString()
                    )
                }
            }
            .doOnComplete {
                (findViewCached(R.id.iv_progress_complate_5) as ImageView).visibility =
                    View.VISIBLE
                (findViewCached(R.id.progressbar_5) as ProgressBar).visibility = View.GONE
                // From here on, the stop button starts clearing instead of asking to leave, and
                // its icon changes to match.
                status = "立即清理"
                (findViewCached(R.id.tv_stop) as ImageView).setImageResource(R.mipmap.start)
                (findViewCached(R.id.tv_scan_finish1) as TextView).text = "扫描完成"
            }
            .subscribe()
    }

    private fun startClearAnimation() {
        (findViewCached(R.id.lav_clear) as LottieAnimationView).playAnimation()
        // Emits 0 to 5, the first immediately and then once a second, so completion comes just
        // after 5 s while the Lottie animation plays. The ticks themselves are ignored through
        // Tick.
        cleanTimer = Observable.intervalRange(0, 6, 0, 1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(Tick)
            .doOnComplete {
                // The stored junk size is zeroed before the result page opens, so later screens
                // read it as already cleared; the page gets the size that was cleared.
                val cleanedSize = JunkManager.getInstance().junkSize
                JunkManager.getInstance().junkSize = 0
                openResultPage(cleanedSize)
            }
            .subscribe()
    }

    /**
     * Passes 2 under from_statu and the cleared size under rubbishSize. It then finishes this
     * screen, so going back from the result page skips it.
     */
    private fun openResultPage(cleanedSize: Int) {
        val intent = Intent(this, CleanResultActivity::class.java)
        intent.putExtra("from_statu", 2)
        intent.putExtra("rubbishSize", cleanedSize)
        startActivity(intent)
        finish()
    }

    /**
     * Maps each view id to the view found for it, so repeated lookups in the timer callbacks skip
     * findViewById.
     */
    private val viewCache = HashMap<Int, View?>()

    private fun findViewCached(viewId: Int): View? {
        var view = viewCache[viewId]
        // A null result is stored, but this check treats it as missing. An id with no view is
        // therefore searched again on every call rather than remembered.
        if (view == null) {
            view = findViewById(viewId)
            viewCache[viewId] = view
        }
        return view
    }
}
