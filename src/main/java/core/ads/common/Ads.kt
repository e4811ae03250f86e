/*
 * loadNativeAd passes a container to loadNative, and runOnActivity passes a block to the
 * activity's loadInter.
 */
package core.ads.common

import android.app.Activity
import android.view.ViewGroup
import app.util.dialog.loadInter
import app.util.dialog.loadNative

fun Activity.loadNativeAd(container: ViewGroup) = loadNative(container)
fun runOnActivity(activity: Activity, block: () -> Unit) = activity.loadInter(block)
