/*
 * Gives Activity a loadAd extension that passes the container to loadNative.
 */
package common.ads.core

import android.app.Activity
import android.view.ViewGroup
import app.util.dialog.loadNative

fun Activity.loadAd(container: ViewGroup) = loadNative(container)
