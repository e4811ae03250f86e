package com.belrotec.oiskdlg.guide

import android.os.Bundle
import android.os.CountDownTimer
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.belrotec.oiskdlg.scan.ResultActivity
import com.app.ui.base.BaseActivity
import com.widget.counter.AnimatedNumberView
import com.sc.wifi.rabbitconnect.R

import java.math.BigDecimal
import java.util.Date

import kotlin.random.Random

import AppState.common.utils.ClickBinder
import AppState.common.utils.RenderContext
import AppState.common.utils.SpUtils
import navigation.core.utils.ext.ActivityNavigator

class CoolingActivity2 : BaseActivity() {
    private var timer: CountDownTimer? = null

    override fun onResume() {
        super.onResume()
        findViewById<AnimatedNumberView>(R.id.tv_phone_cool_temperature).apply {
            setRange("1.00", Random.nextInt(330, 451).toBigDecimal().multiply(BigDecimal("0.1")).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble().toString())
            duration = 2000
            postfixString = " C°"
            setOnEndListener {
                val phoneCoolState = this@CoolingActivity2.findViewById<TextView>(R.id.tv_phone_cool_state)
                phoneCoolState.text = "正在冷却下来…"
                startScan()
            }
        }
    }

    /** Leaving stops the count's scan start and the scan timer; onResume starts both again. */
    override fun onPause() {
        super.onPause()
        findViewById<AnimatedNumberView>(R.id.tv_phone_cool_temperature).setOnEndListener(null)
        timer?.cancel()
    }

    private fun startScan() {
        timer = object : CountDownTimer(4000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                findViewById<LottieAnimationView>(R.id.lav_scan).cancelAnimation()
                SpUtils.putLong("start_cooling_time", System.currentTimeMillis())
                ActivityNavigator.startActivity(
                    this@CoolingActivity2,
                    ResultActivity::class.java,
                    arrayOf(Pair("from_statu", 9)),
                )
                finish()
            }
        }
        timer?.start()
    }

    override fun initViews() {

    }

    override fun initContent(savedInstanceState: Bundle?) {
        // Cooled within the last 30 minutes: go straight to the result page
        if (Date().time - SpUtils.getLong("start_cooling_time") < 1800000) {
            ActivityNavigator.startActivity(
                this,
                ResultActivity::class.java,
                arrayOf(Pair("from_statu", 9)),
            )
            finish()
        }
        val statusBar = findViewById<RelativeLayout>(R.id.rl_cool_top)
        RenderContext.applyTitleBar(this, statusBar)
        RenderContext.applyStatusBar(this, false)
        findViewById<ImageView>(R.id.iv_back).apply {
            ClickBinder.bind(this) {
                finish()
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_g_a4
    }
}
