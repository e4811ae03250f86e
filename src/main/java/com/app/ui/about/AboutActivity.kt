/*
 * Shows a fixed about screen; BaseActivity calls initContent, which wires the back icon to
 * finish(), then initViews, which hands the top bar to RenderContext.applyTitleBar and fills in
 * the title and version texts.
 */
package com.app.ui.about

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.ui.base.BaseActivity
import com.sc.wifi.rabbitconnect.R
import lib.utils.app.BaseView
import lib.utils.app.RenderContext

class AboutActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_about

    override fun initContent(bundle: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun initViews() {
        RenderContext.applyTitleBar(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<TextView>(R.id.tv_title).text = "关于我们"
        // A version name of 1.2.0 displays as V1.2.0.
        findViewById<TextView>(R.id.tv_version).text = "V${BaseView.getVersionName()}"
    }
}
