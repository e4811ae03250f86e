/*
 * Works like the other launch helpers but takes the extras as an array, which it spreads into
 * ActivityLauncher's vararg.
 */
package navigation.core.utils.ext

import android.app.Activity
import android.content.Context
import ext.activity.internal.launch.ActivityLauncher

object ActivityNavigator {
    fun startActivity(context: Context, cls: Class<out Activity>, params: Array<out Pair<String, Any?>>) =
        ActivityLauncher.startActivity(context, cls, *params)
}
