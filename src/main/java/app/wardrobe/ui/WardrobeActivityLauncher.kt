/*
 * Acts as a click action: asks PermissionUtils for a permission via the fragment's activity,
 * passing SelectLowerTabLambda(this) as callback.
 */
package app.wardrobe.ui

import app.base.click.ClickBinder
import app.util.dialog.PermissionUtils

class WardrobeActivityLauncher(val fragment: WardrobeFragment) :
    ClickBinder.Action {

    override fun onRequest() {
        val ctx = fragment.requireActivity()
        PermissionUtils.requestPermission(ctx, SelectLowerTabLambda(this))
    }
}
