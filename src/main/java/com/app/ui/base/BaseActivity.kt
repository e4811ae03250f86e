/*
 * Base for the app's screens: onCreate sets the theme and layout, locks portrait, registers the
 * activity with ViewHolder, styles the status bar, then runs initPage, which calls initContent
 * before initViews. onDestroy unregisters the activity, so each registration is paired with a
 * removal.
 */
package com.app.ui.base

import com.sc.wifi.rabbitconnect.R
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import lib.utils.app.ViewHolder

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it applies when the window and views are
        // built.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        // The layout is inflated before initStatusBar and initPage so subclasses can look up views
        // there.
        setContentView(getLayoutId())

        // 锁定竖屏方向
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
            // 忽略异常
        }

        // 添加到Activity栈
        ViewHolder.getInstance().addActivity(this)

        initStatusBar()
        initPage(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        ViewHolder.getInstance().removeActivity(this)
    }

    /**
     * 资源文件ID
     */
    abstract fun getLayoutId(): Int

    /**
     * 上下文处理
     */
    abstract fun initContent(bundle: Bundle?)

    /**
     * view处理
     */
    abstract fun initViews()

    /**
     * 该方法处理 initContent(bundle) 和 initViews()方法
     */
    open fun initPage(bundle: Bundle?) {
        initContent(bundle)
        initViews()
    }

    open fun initStatusBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .navigationBarColor(R.color.nav_bar)
            .init()
    }
}
