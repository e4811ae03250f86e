package app.wardrobe.ui

import app.ui.base.ClickBinder
import app.util.dialog.PermissionUtils

class WardrobeCloseListener(private val fragment: WardrobeFragment) : ClickBinder.Action {
    override fun invoke() {
        PermissionUtils.checkPermissions(fragment.requireActivity()) {
            // showEnterDialog runs only from within the checkPermissions callback.
            fragment.showEnterDialog()
        }
    }
}
