/*
 * Handles the two actions of WardrobeEnterDialog by requesting the matching permission set through
 * PermissionUtils: storage before opening the fragment's image picker, camera before handing off
 * to a WardrobeCancelAction bound to this handler.
 */
package app.wardrobe.ui

import app.util.dialog.PermissionUtils
import app.wardrobe.ui.fragment.WardrobeCancelAction

class WardrobeTopDialogHandler(
    val fragment: WardrobeFragment
) : WardrobeEnterDialog.ActionListener {

    override fun onImport() {
        val activity = fragment.requireActivity()
        val permissions = PermissionUtils.storagePermissions
        // 2 is the permission dialog mode (storage)
        PermissionUtils.requestPermissions(activity, permissions, 2) {
            // Passed as the callback, so the picker opens from within the permission request.
            fragment.openImagePicker()
        }
    }

    /**
     * Unlike onImport, passes a WardrobeCancelAction object rather than a lambda as the callback.
     */
    override fun onCapture() {
        val activity = fragment.requireActivity()
        val permissions = PermissionUtils.cameraPermissions
        // 1 is the permission dialog mode (camera)
        PermissionUtils.requestPermissions(
            activity,
            permissions,
            1,
            WardrobeCancelAction(this)
        )
    }
}
