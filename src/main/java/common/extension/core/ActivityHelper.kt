/*
 * An object grouping two forwards on a given activity: setupContainer passes the container to
 * loadNative, and runAction passes the block to loadInter.
 */
package common.extension.core

import android.app.Activity
import android.view.ViewGroup
import app.util.dialog.loadInter
import app.util.dialog.loadNative

object ActivityHelper {
    fun setupContainer(activity: Activity, container: ViewGroup) = activity.loadNative(container)
    fun runAction(activity: Activity, block: () -> Unit) = activity.loadInter(block)
}
