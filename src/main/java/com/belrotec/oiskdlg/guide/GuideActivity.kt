/*
 * Sets the "isFirst" and "isGuide" flags, styles the status bar, and shows a hand animation unless
 * a date stored under "wfbbHand" equals today. Tapping the header layout closes the screen.
 * Tapping the image passes a callback to PermissionUtils.request. That callback stores today's
 * date, hides the hand and shows a dialog. Confirming the dialog opens ResultActivity and closes
 * this screen.
 */
package com.belrotec.oiskdlg.guide

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import com.airbnb.lottie.LottieAnimationView
import com.belrotec.oiskdlg.scan.ResultActivity
import com.app.ui.base.BaseActivity
import com.sc.wifi.rabbitconnect.R

import app.util.dialog.PermissionUtils
import common.base.util.ClickBinder
import common.base.util.ValueWrapper
import common.base.util.RenderContext
import common.base.util.DateUtils
import common.base.util.SpUtils
import common.widget.dialog.BaseView

import org.jetbrains.anko.startActivity

class GuideActivity : BaseActivity() {

    override fun initViews() {
        PermissionUtils.attach(this, findViewById<FrameLayout>(R.id.fl_g_a))
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // Both flags are written as true each time this screen's content is set up, whatever was
        // stored before.
        SpUtils.put("isFirst", true)
        SpUtils.put("isGuide", true)
        RenderContext.fitStatusBar(this, findViewById<RelativeLayout>(R.id.rl_waste))
        RenderContext.setLightMode(this, false)

        // Show the hand hint until the guide dialog has been opened today
        if (ValueWrapper.getInstance().getString("wfbbHand", "") != DateUtils.getToday()) {
            val handLottieAnimationView = findViewById<LottieAnimationView>(R.id.hand)
            handLottieAnimationView.visibility = View.VISIBLE
        }

        ClickBinder.bind(findViewById<RelativeLayout>(R.id.rl_waste), object : ClickBinder.Action {
            override fun onAction() {
                finish()
            }
        })
        ClickBinder.bind(findViewById<ImageView>(R.id.iv_ljcl), object : ClickBinder.Action {
            override fun onAction() {
                PermissionUtils.request(this@GuideActivity) {
                    // Writing today's date makes the check in initContent fail until the date
                    // changes, so the hand stays hidden on later visits that day.
                    ValueWrapper.getInstance().putString("wfbbHand", DateUtils.getToday())
                    val handLottieAnimationView = findViewById<LottieAnimationView>(R.id.hand)
                    handLottieAnimationView.visibility = View.GONE
                    val dialogGuide = BaseView(this@GuideActivity, 2)
                    dialogGuide.setOnConfirmListener(object : BaseView.Action {
                        override fun onDialogConfirm() {
                            // Finishing after the launch removes this screen from the back stack,
                            // so Back from ResultActivity does not return here.
                            this@GuideActivity.startActivity<ResultActivity>("from_statu" to 8)
                            finish()
                        }

                    })
                    dialogGuide.show()
                }
            }

        })

    }


    /**
     * Supplies the layout resource for BaseActivity to inflate.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_guide
    }
}
