/*
 * An object whose start passes the context, target class and vararg extras straight to
 * ActivityLauncher.startActivity, spreading the extras again.
 */
package navigation.activity.start.internal

import android.app.Activity
import android.content.Context
import ext.activity.internal.launch.ActivityLauncher

object ActivityNav {
    fun start(context: Context, cls: Class<out Activity>, vararg params: Pair<String, Any?>) =
        ActivityLauncher.startActivity(context, cls, *params)
}
