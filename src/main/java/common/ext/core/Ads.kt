/*
 * Activity extensions: runTask hands its block to loadInter, and setupFrame hands its container to
 * loadNative.
 */
package common.ext.core

import android.app.Activity
import android.view.ViewGroup
import app.util.dialog.loadInter
import app.util.dialog.loadNative

fun Activity.runTask(block: () -> Unit) = loadInter(block)
fun Activity.setupFrame(container: ViewGroup) = loadNative(container)
