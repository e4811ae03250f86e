/*
 * Shows a guide screen with the device count from CleanStats and offers two ways out. initContent
 * sets the first-run and guide flags, attaches RenderContext to the container and binds two
 * clicks. A tap on the container just closes the screen. A tap on the action button goes through
 * PermissionUtils, hides the hand hint and shows a BaseView dialog. Its confirm resets the count
 * and opens ResultActivity.
 */
package com.alvalix.ui.guide

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.belrotec.oiskdlg.scan.ResultActivity
import com.app.ui.base.BaseActivity
import com.sc.wifi.rabbitconnect.R
import app.widget.dialog.BaseView
import app.update.dialog.ClickBinder
import app.update.dialog.ValueWrapper
import app.update.dialog.Strings
import app.stats.dialog.CleanStats
import app.util.dialog.PermissionUtils
import app.update.dialog.RenderContext
import app.update.dialog.SpUtils

class GuideActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_device_guide
    /**
     * Read once in initContent, so ResultActivity gets the count from before the confirm handler
     * sets CleanStats to zero.
     */
    private var deviceCount = 0
    override fun initViews() {
        PermissionUtils.applyClickListener(this,findViewById(R.id.fl_g_a))
    }

    override fun initContent(savedInstanceState: Bundle?) {
        SpUtils.put("isFirst", true)
        SpUtils.put("isGuide", true)
        RenderContext.instance.attach(this, findViewById(R.id.rl_waste))
        RenderContext.instance.init(this, false)
        // The hand hint stays visible until the stored marker matches the current one
        if (ValueWrapper.getInstance().getString("fcwjcHand", "") != Strings.getEmpty()) {
            findViewById<LottieAnimationView>(R.id.hand).visibility = View.VISIBLE
        }
        deviceCount = CleanStats.getInstance().count
        // The count sits inside a white font span; with 3 devices, "3个" is shown highlighted.
        findViewById<TextView>(R.id.tv_text).text =
            Html.fromHtml("当前存在<font color='#ffffff'>${deviceCount}个</font>蹭网设备")
        // Closing here leaves the CleanStats count and the hand marker unchanged.
        ClickBinder.instance.bind(findViewById(R.id.rl_waste)){
            finish()
        }
        ClickBinder.instance.bind(findViewById(R.id.iv_ljcl)){
            PermissionUtils.checkAndRun(this){
                // Storing the current marker makes the earlier comparison equal on later visits,
                // so the hint stays hidden.
                ValueWrapper.getInstance().putString("fcwjcHand", Strings.getEmpty())
                findViewById<LottieAnimationView>(R.id.hand).visibility = View.GONE
                BaseView(this).apply {
                    setOnConfirm {
                        CleanStats.getInstance().count = 0
                        startActivity(Intent(this@GuideActivity, ResultActivity::class.java).apply {
                            putExtra("from_statu", 7)
                            putExtra("deviceNum", deviceCount)
                        })
                        finish()
                    }
                }.show()
            }
        }


    }
}
