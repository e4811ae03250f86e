/*
 * Hosts a GuideFragment under a status bar with light text. initContent sets isFirst and isFirst1
 * to true, configures ImmersionBar, and then places the fragment in fl_content_codes.
 */
package com.belrotec.oiskdlg.guide

import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.app.ui.base.BaseActivity
import com.sc.wifi.rabbitconnect.R
import core.ui.fragment.guide.GuideFragment
import core.util.common.SHPUtilsKotlin

class HomeActivity : BaseActivity() {
    private var fragment: GuideFragment? = null

    override fun getLayoutId(): Int {
        return R.layout.ui_second
    }

    override fun initContent(savedInstanceState: Bundle?) {
        SHPUtilsKotlin.putBoolean("isFirst", true)
        SHPUtilsKotlin.putBoolean("isFirst1", true)
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()
        if (fragment == null) {
            fragment = GuideFragment()
        }
        val beginTransaction = supportFragmentManager.beginTransaction()
        // replace removes any fragment already in the container, and commit schedules the change
        // instead of applying it at once.
        beginTransaction.replace(R.id.fl_content_codes, fragment!!)
        beginTransaction.commit()
    }

    override fun initViews() {
    }
}
