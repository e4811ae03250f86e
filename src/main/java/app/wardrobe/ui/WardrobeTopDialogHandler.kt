package app.wardrobe.ui

import app.util.dialog.PermissionUtils
import app.wardrobe.ui.fragment.WardrobeCancelAction

/**
 * Handles the two choices of WardrobeEnterDialog; each asks for its own permission set before
 * acting.
 */
class WardrobeTopDialogHandler(
    val fragment: WardrobeFragment
) : WardrobeEnterDialog.ActionListener {

    override fun onImport() {
        val activity = fragment.requireActivity()
        val permissions = PermissionUtils.storagePermissions
        // 2 is the request code passed along with the permissions
        PermissionUtils.requestPermissions(activity, permissions, 2) {
            WardrobeFragment.reloadWardrobe(fragment)
        }
    }

    override fun onCapture() {
        val activity = fragment.requireActivity()
        val permissions = PermissionUtils.cameraPermissions
        // 1 is the request code passed along with the permissions
        PermissionUtils.requestPermissions(
            activity,
            permissions,
            1,
            WardrobeCancelAction(this)
        )
    }
}
