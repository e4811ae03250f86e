/*
 * Wraps two ImmersionBar calls behind one object: fitStatusBar pads a top view for the status bar,
 * and setLightMode chooses dark or light status-bar text. Every other method forwards to one of
 * them unchanged, picked by its parameters: those that take a View reach fitStatusBar, and those
 * that take a Boolean reach setLightMode. So a change to either core method reaches all of its
 * aliases.
 */
package core.common.util

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

/** Status-bar fitting: pad the top bar by the status bar height, and pick the bar's font. */
object StatusBarUtil {
    fun fitStatusBar(activity: Activity, view: View) = ImmersionBar.setTitleBar(activity, view)
    /**
     * statusBarDarkFont only records the choice; init() applies it to the activity, so it must
     * come last. true asks for dark text and icons, as used on light backgrounds.
     */
    fun setLightMode(activity: Activity, darkFont: Boolean) =
        ImmersionBar.with(activity).statusBarDarkFont(darkFont).init()

    /**
     * Returns the object itself, for callers that reach it through an instance getter.
     */
    val instance: StatusBarUtil get() = this

    // the same two calls under the names the screens use
    fun fitTitleBar(activity: Activity, view: View) = fitStatusBar(activity, view)
    fun setTopPadding(activity: Activity, view: View) = fitStatusBar(activity, view)
    fun setPaddingTop(activity: Activity, view: View) = fitStatusBar(activity, view)
    fun bind(activity: Activity, view: View) = fitStatusBar(activity, view)
    fun loadTop(activity: Activity, view: View) = fitStatusBar(activity, view)
    fun renderTop(activity: Activity, view: View) = fitStatusBar(activity, view)
    fun render(activity: Activity, view: View) = fitStatusBar(activity, view)
    fun attach(activity: Activity, view: View) = fitStatusBar(activity, view)
    fun attachTo(activity: Activity, view: View) = fitStatusBar(activity, view)
    fun attachView(activity: Activity, view: View) = fitStatusBar(activity, view)
    fun applyTitleBar(activity: Activity, view: View) = fitStatusBar(activity, view)
    fun applyTopLayout(activity: Activity, view: View) = fitStatusBar(activity, view)
    fun bindWaste(activity: Activity, view: View) = fitStatusBar(activity, view)
    fun prepare(activity: Activity, view: View) = fitStatusBar(activity, view)
    /**
     * Each Boolean alias from here passes darkFont unchanged to setLightMode.
     */
    fun setStatusBarStyle(activity: Activity, darkFont: Boolean) = setLightMode(activity, darkFont)
    fun setDarkFont(activity: Activity, darkFont: Boolean) = setLightMode(activity, darkFont)
    fun setLightStatusBar(activity: Activity, darkFont: Boolean) = setLightMode(activity, darkFont)
    fun bindPage(activity: Activity, darkFont: Boolean) = setLightMode(activity, darkFont)
    fun init(activity: Activity, darkFont: Boolean) = setLightMode(activity, darkFont)
    fun applyStatusBar(activity: Activity, darkFont: Boolean) = setLightMode(activity, darkFont)
    fun setWasteEnabled(activity: Activity, darkFont: Boolean) = setLightMode(activity, darkFont)
    fun sync(activity: Activity, darkFont: Boolean) = setLightMode(activity, darkFont)
    fun refresh(activity: Activity, darkFont: Boolean) = setLightMode(activity, darkFont)
    fun setActive(activity: Activity, darkFont: Boolean) = setLightMode(activity, darkFont)
    fun setMode(activity: Activity, darkFont: Boolean) = setLightMode(activity, darkFont)
}
