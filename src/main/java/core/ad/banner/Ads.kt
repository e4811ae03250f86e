/*
 * Gives Activity a displayAdBanner extension that passes the container to loadNative.
 */
package core.ad.banner

import android.app.Activity
import android.view.ViewGroup
import app.util.dialog.loadNative

fun Activity.displayAdBanner(container: ViewGroup) = loadNative(container)
