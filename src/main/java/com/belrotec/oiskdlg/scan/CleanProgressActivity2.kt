/*
 * Runs a timed, simulated five-step cleaning screen, then hands off to WeChatClearActivity, or
 * skips straight to ResultActivity when the last completed run is too recent. initContent reads
 * the "wx_time" stamp and either shows a random megabyte figure and calls startCleanProgress, or
 * opens ResultActivity and finishes. startCleanProgress subscribes to ProgressEmitter on an io
 * thread, and each step arrives on the main thread to mark one row done. Completion hides the done
 * icons and calls saveTimeAndOpenWeChatClear, which writes a fresh "wx_time" so that the next
 * visit within the window is skipped. The shared progressDisposable lets the back paths and
 * onDestroy cancel the sequence, and findCachedView memoizes every view lookup used here.
 */
package com.belrotec.oiskdlg.scan

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.ui.base.BaseActivity
import com.custom.widget.AnimatedNumberView
import com.common.utils.ActivityNavigator
import com.common.utils.ClickUtils
import com.common.utils.StatusBarHelper
import com.common.utils.ValueWrapper
import com.sc.wifi.rabbitconnect.R
import core.stats.common.CleanStats
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Date
import kotlin.random.Random

class CleanProgressActivity2 : BaseActivity() {

    /**
     * Set only by startCleanProgress, so it stays null on the skip branch and the ?. disposes in
     * onBackPressed and onDestroy then do nothing.
     */
    var progressDisposable: Disposable? = null

    override fun getLayoutId(): Int = R.layout.activity_clean_progress_wechat

    override fun initViews() {
    }

    override fun initContent(savedInstanceState: Bundle?) {
        StatusBarHelper.setPaddingTop(this, findCachedView(R.id.rl_waste) as RelativeLayout)

        StatusBarHelper.setLightMode(this, false)
        // The rl_waste header and tv_stop behave the same way. Each sets both "isFirst" flags in
        // ActivityNavigator and then leaves through onBackPressed, which disposes the running
        // sequence, so later steps are no longer delivered to this screen's views.
        ClickUtils.setOnClickListener(findCachedView(R.id.rl_waste) as RelativeLayout, object : ClickUtils.Callback {
            override fun onClick() {
                ActivityNavigator.put("isFirst", true)
                ActivityNavigator.put("isFirst2", true)
                onBackPressed()
            }
        })
        ClickUtils.setOnClickListener(findCachedView(R.id.tv_stop) as TextView, object : ClickUtils.Callback {
            override fun onClick() {
                ActivityNavigator.put("isFirst", true)
                ActivityNavigator.put("isFirst2", true)
                onBackPressed()
            }
        })

        // Cleaning runs only if at least 5 minutes (60 * 5 * 1000 = 300000 ms) have passed since
        // the "wx_time" saved by saveTimeAndOpenWeChatClear. Otherwise the result page opens with
        // from_statu 5 and this screen finishes.
        if (Date().time - ValueWrapper.getInstance().get("wx_time") >= 60 * 5 * 1000) {
            // The shown figure is random: nextInt(60, 150) yields 60 to 149 inclusive. The counter
            // text is then built from CleanStats getValue, so a value of 87 would display as "87"
            // with the "MB" postfix.
            CleanStats.getInstance().setProgress(Random.nextInt(60, 150))
            (findCachedView(R.id.tv_rubbish_size) as AnimatedNumberView).setNumberString("" + CleanStats.getInstance().getValue())
            (findCachedView(R.id.tv_rubbish_size) as AnimatedNumberView).setPostfixString("MB")
            startCleanProgress()
        } else {
            val intent = Intent(this@CleanProgressActivity2, ResultActivity::class.java)
            // The extra is read back by its key, so the exact spelling "from_statu" matters.
            intent.putExtra("from_statu", 5)
            startActivity(intent)
            finish()
        }
    }

    /**
     * 用 RxJava 实现进度的发射与订阅
     */
    fun startCleanProgress() {
        // BackpressureStrategy.ERROR only fails if items outrun the consumer, and here just six
        // items come about a second apart. The Disposable returned by the final subscribe() is
        // what gets stored.
        progressDisposable = Flowable.create(ProgressEmitter, BackpressureStrategy.ERROR)
            .subscribeOn(Schedulers.io()) // 在子线程发射
            .observeOn(AndroidSchedulers.mainThread()) // 在主线程消费
            .doOnNext(
                Consumer { value ->
                    when (value) {
                        // Values 1 to 5 arrive roughly a second apart, and each swaps one row's
                        // spinner for its done icon. The first value emitted is 0, which falls to
                        // else, so row 1 keeps spinning for the first second.
                        1 -> {
                            (findCachedView(R.id.tv_progress_name_1) as TextView).text = "查杀完成"
                            (findCachedView(R.id.iv_progress_complate_1) as ImageView).visibility = View.VISIBLE
                            (findCachedView(R.id.progressbar_1) as ProgressBar).visibility = View.GONE
                        }
                        // Only row 1 reads "查杀完成"; rows 2 to 5 all read "清理完成".
                        2 -> {
                            (findCachedView(R.id.tv_progress_name_2) as TextView).text = "清理完成"
                            (findCachedView(R.id.iv_progress_complate_2) as ImageView).visibility = View.VISIBLE
                            (findCachedView(R.id.progressbar_2) as ProgressBar).visibility = View.GONE
                        }
                        3 -> {
                            (findCachedView(R.id.tv_progress_name_3) as TextView).text = "清理完成"
                            (findCachedView(R.id.iv_progress_complate_3) as ImageView).visibility = View.VISIBLE
                            (findCachedView(R.id.progressbar_3) as ProgressBar).visibility = View.GONE
                        }
                        4 -> {
                            (findCachedView(R.id.tv_progress_name_4) as TextView).text = "清理完成"
                            (findCachedView(R.id.iv_progress_complate_4) as ImageView).visibility = View.VISIBLE
                            (findCachedView(R.id.progressbar_4) as ProgressBar).visibility = View.GONE
                        }
                        5 -> {
                            (findCachedView(R.id.tv_progress_name_5) as TextView).text = "清理完成"
                            (findCachedView(R.id.iv_progress_complate_5) as ImageView).visibility = View.VISIBLE
                            (findCachedView(R.id.progressbar_5) as ProgressBar).visibility = View.GONE
                        }
                        else -> {
                            // 其它值不处理
                        }
                    }
                }
            )
            .doOnComplete { // 全部完成后跳转下一页
                (findCachedView(R.id.tv_stop) as TextView).visibility = View.GONE

                (findCachedView(R.id.iv_progress_complate_1) as ImageView).visibility = View.GONE
                (findCachedView(R.id.iv_progress_complate_2) as ImageView).visibility = View.GONE
                (findCachedView(R.id.iv_progress_complate_3) as ImageView).visibility = View.GONE
                (findCachedView(R.id.iv_progress_complate_4) as ImageView).visibility = View.GONE
                (findCachedView(R.id.iv_progress_complate_5) as ImageView).visibility = View.GONE

                // This runs on the main thread because it follows observeOn. It fires about 5.05 s
                // after subscribing: five 1000 ms sleeps plus 50 ms.
                saveTimeAndOpenWeChatClear()
            }
            .subscribe()
    }

    /**
     * 按固定间隔发射清理进度
     */
    private object ProgressEmitter : FlowableOnSubscribe<Int> {
        /**
         * Blocks an io thread with Thread.sleep between emissions. If a sleep is interrupted, the
         * exception is swallowed and the remaining steps still run, with their items dropped once
         * the emitter is cancelled. As a stateless object it can serve any number of
         * subscriptions.
         */
        override fun subscribe(emitter: FlowableEmitter<Int>) {
            // 逐步发射 0..5，模拟进度更新
            emitter.onNext(0)
            try { Thread.sleep(1000) } catch (e: Exception) {}

            emitter.onNext(1)
            try { Thread.sleep(1000) } catch (e: Exception) {}

            emitter.onNext(2)
            try { Thread.sleep(1000) } catch (e: Exception) {}

            emitter.onNext(3)
            try { Thread.sleep(1000) } catch (e: Exception) {}

            emitter.onNext(4)
            try { Thread.sleep(1000) } catch (e: Exception) {}

            emitter.onNext(5)
            // 模拟最小延迟
            try { Thread.sleep(50) } catch (e: Exception) {}

            emitter.onComplete()
        }
    }

    /**
     * 重写返回键，取消 RxJava 订阅
     */
    override fun onBackPressed() {
        // Disposing before super stops further steps before the activity finishes.
        progressDisposable?.dispose()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Covers exits other than back, such as the finish() after the hand-off. A second dispose
        // after onBackPressed has no further effect.
        progressDisposable?.dispose()
    }

    /**
     * 保存时间并跳转到 WeChatClearActivity
     */
    fun saveTimeAndOpenWeChatClear() {
        // This is the stamp that initContent checks against. It is written only here, after a full
        // sequence, so leaving early by back or tv_stop keeps the older stamp.
        ValueWrapper.getInstance().put("wx_time", Date().time)
        // 跳转到 WeChatClearActivity
        val intent = Intent(this, WeChatClearActivity::class.java)
        startActivity(intent)
        finish()
    }

    var viewCache: HashMap<Int, View?>? = null

    /**
     * The map is created lazily on first use. A found view is served from the map afterwards, but
     * a null result is stored and still reads back as null, so that id is looked up again on every
     * call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = super.findViewById<View?>(id)
            viewCache!![id] = view
        }
        return view
    }
}
