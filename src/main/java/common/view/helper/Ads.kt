/*
 * Gives Activity a bindView extension that passes the container to loadNative.
 */
package common.view.helper

import android.app.Activity
import android.view.ViewGroup
import app.util.dialog.loadNative

fun Activity.bindView(container: ViewGroup) = loadNative(container)
