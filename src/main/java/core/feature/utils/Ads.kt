/*
 * Forwards to loadNative and loadInter. runOnUi calls loadInter through runOnUiThread, which runs
 * it at once when already on the main thread and otherwise posts it there.
 */
package core.feature.utils

import android.app.Activity
import android.view.ViewGroup
import app.util.dialog.loadInter
import app.util.dialog.loadNative

fun Activity.showInContainer(container: ViewGroup) = loadNative(container)
fun launchPage(activity: Activity, block: () -> Unit) = activity.loadInter(block)
fun runOnUi(activity: Activity, block: () -> Unit) = activity.runOnUiThread { activity.loadInter(block) }
