/*
 * A top-level shortcut that starts the given activity class with extras by spreading them into
 * ActivityLauncher.
 */
package nav.core.util.starter

import android.app.Activity
import android.content.Context
import ext.activity.internal.launch.ActivityLauncher

fun gotoScanWasteResultActivity(context: Context, cls: Class<out Activity>, vararg params: Pair<String, Any?>) =
    ActivityLauncher.startActivity(context, cls, *params)
