/*
 * Forwards to loadNative and loadInter from an Activity. randomInt passes its bounds to the
 * imported function, which is aliased as randomBetween so that the call inside resolves to it and
 * not to this file's randomInt.
 */
package common.ext.util

import android.app.Activity
import android.view.ViewGroup
import app.util.dialog.loadInter
import app.util.dialog.loadNative
import app.util.dialog.randomInt as randomBetween

fun Activity.showAd(container: ViewGroup) = loadNative(container)
fun runAction(activity: Activity, block: () -> Unit) = activity.loadInter(block)
fun randomInt(start: Int, end: Int): Int = randomBetween(start, end)
