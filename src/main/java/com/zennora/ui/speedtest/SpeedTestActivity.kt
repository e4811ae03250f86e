/*
 * Drives a speed-test screen that starts a test either when a six-second countdown on the commit
 * button runs out or when the user taps the button and the permission request completes. Both
 * paths go through showLoading to setupViewModel, which starts the SpeedTestTask once and folds
 * its step results into a NetResult. When the final step arrives, the screen opens ResultActivity
 * with the formatted peak speed and finishes. The timer, handler and task are fields so that the
 * back action and onDestroy can stop them.
 */
package com.zennora.ui.speedtest

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.airbnb.lottie.LottieAnimationView
import com.sc.wifi.rabbitconnect.R
import com.app.ui.base.BaseActivity
import com.belrotec.oiskdlg.scan.ResultActivity
import ext.activity.internal.launch.ActivityLauncher
import app.util.dialog.PermissionUtils
import net.dalvetix.model.NetResult
import net.dalvetix.task.SpeedTestTask
import net.measure.core.util.SizeFormatter
import net.monitor.data.SpeedMonitor
import net.dalvetix.util.ClickBinder
import net.dalvetix.util.TitleBarHelper
import net.dalvetix.util.ToastUtil

class SpeedTestActivity : BaseActivity() {

    /**
     * Held so that the tap handler and onDestroy can cancel the countdown before it reaches
     * onFinish.
     */
    private var timer: CountDownTimer? = null

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Stays null until setupViewModel runs, and it also serves as the guard against starting a
     * second test; onBackPressed only calls stop when a test has begun.
     */
    private var speedTestTask: SpeedTestTask? = null


    override fun initViews() {
        val mFlGAd: FrameLayout = findViewById(R.id.fl_g_a)
        PermissionUtils.loadNativeAd(this,mFlGAd)

        showTimer(1)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        //标题栏修改
        val mRlComTitle: RelativeLayout = findViewById(R.id.rl_com_title)
        TitleBarHelper.bind(this,mRlComTitle)
        TitleBarHelper.bindPage(this, false)
        val mTvText: TextView = findViewById(R.id.tv_text)
        mTvText.text = Html.fromHtml("当前网速波动较大，<font color='#FFF385'>急需测速</font>")

        val mIvComBack: ImageView = findViewById(R.id.iv_com_back)
        ClickBinder.setClickListener(mIvComBack) {
            onBackPressed() // 返回上一个页面
        }

        val mTvCommit = findViewById<AppCompatTextView>(R.id.tv_commit)
        ClickBinder.setClickListener(mTvCommit) {
            //关闭定时器
            timer?.cancel()
            //点击立即测速  权限申请
            PermissionUtils.requestPermission(this@SpeedTestActivity) {
                showLoading(true)
            }
        }

    }

    override fun getLayoutId(): Int = R.layout.activity_new_speed_test

    override fun onBackPressed() {
        speedTestTask?.stop()
        finish()
    }

    private fun showTimer(sourceScene: Int) {
        val endTime = 1000L * 6
        timer = object : CountDownTimer(endTime, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 2400 ms remaining gives 2 and the label reads 2S;
                // below 1000 ms the result is 0 and the label keeps its last value.
                val time = (millisUntilFinished / 1000).toInt()
                if (time == 0) {
                    return
                }
                //测速倒计时
                val mTvCommit = findViewById<AppCompatTextView>(R.id.tv_commit)
                mTvCommit.text = "立即测速 ($time"+"S)"

            }

            // 定时器完成时的处理
            override fun onFinish() {
                showLoading()
            }
        }.apply {
            start()
        }
    }


    private fun showLoading(firstWifiIcon: Boolean = false) {
        //loading View
        val mRlLoading: RelativeLayout = findViewById(R.id.rl_loading)
        mRlLoading.visibility=View.VISIBLE
        val mLavFcwLoading: LottieAnimationView = findViewById(R.id.lav_fcw_loading)
        mLavFcwLoading.visibility=View.VISIBLE

        setupViewModel(firstWifiIcon)
    }

    private fun setupViewModel(firstWifiIcon: Boolean) {
        // The test runs once per screen, whether the tap or the countdown starts it.
        if (speedTestTask != null) return
        // 初始化 ViewModel
        val speedTestViewModel = ViewModelProviders.of(this).get(SpeedTestTask::class.java)
        speedTestTask = speedTestViewModel
        // The result lives only inside the observer closure and collects delay, peak and average
        // across the steps.
        val netResult = NetResult()
        speedTestViewModel.start()
        // 订阅结果更新
        speedTestViewModel.resultSubject.observe(this, Observer { stepInfo ->
            if (stepInfo == null) {
                return@Observer
            }
            val step = stepInfo.step
            val value = stepInfo.speed
            // 3：延迟，5：实时速度，6：测速结束
            when (step) {
                3 -> {
                    // A delay of zero or below is stored as -1 rather than as the raw value.
                    if (value > 0) {
                        netResult.setNetDelay(value)
                    } else {
                        netResult.setNetDelay(-1)
                    }
                }

                5 -> {
                    val fileSizeEntry = SizeFormatter.formatKbSize(value.toLong())

                    // This keeps a running maximum for the result page, while the monitor below
                    // still receives every live sample, not the peak.
                    if (value > netResult.getMaxSpeed()) {
                        netResult.setMaxSpeed(value)
                    }

                    SpeedMonitor.getInstance().setSpeed(SizeFormatter.formatDouble(fileSizeEntry.value)
                        .toFloat())

                }

                6 -> {
                    netResult.setAverageSpeed(value)
                    // The result page gets the formatted peak speed; the average just stored is
                    // not passed on.
                    val maxSizeEntry = SizeFormatter.formatKbSize(netResult.getMaxSpeed().toLong())
                    val sizeText = SizeFormatter.formatDouble(maxSizeEntry.value)
                    handler.postDelayed({
                        // Clearing every pending post here means that if step 6 arrives twice, the
                        // first delayed run drops the second, so ResultActivity opens once.
                        handler.removeCallbacksAndMessages(null)
                        ToastUtil.show("测速完成")
                        ActivityLauncher.startActivity(this@SpeedTestActivity,
                            ResultActivity::class.java,
                            Pair("from_statu", 3),
                            Pair("number", sizeText)
                        )
                        finish()
                    }, 500)

                }
            }

        })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here keeps onFinish from calling showLoading on a destroyed activity, and
        // removing the callbacks keeps the result page from opening after it.
        timer?.cancel()
        handler.removeCallbacksAndMessages(null)
    }
}
