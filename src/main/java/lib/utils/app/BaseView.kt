/*
 * Reads the app's own version name from its package info, returning an empty string when it is
 * absent.
 */
package lib.utils.app

import com.cleaner.app.App

object BaseView {
    @JvmStatic
    fun getVersionName(): String {
        val context = App.getContext()
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
