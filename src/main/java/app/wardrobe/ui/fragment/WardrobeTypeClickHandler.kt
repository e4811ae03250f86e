/*
 * Click listener that passes a WardrobeTypeVisibilityAction to PermissionUtils.runWithPermission,
 * so the category switch runs only through that call.
 */
package app.wardrobe.ui.fragment

import app.wardrobe.ui.*

import app.util.dialog.PermissionUtils
import app.widget.click.ClickBinder

internal class WardrobeTypeClickHandler(val fragment: WardrobeFragment) :
    ClickBinder.Listener {
    override fun onClick() {
        PermissionUtils.runWithPermission(
            this.fragment.requireActivity(),
            WardrobeTypeVisibilityAction(
                this
            )
        )
    }
}
