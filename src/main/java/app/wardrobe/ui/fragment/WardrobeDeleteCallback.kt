package app.wardrobe.ui.fragment

import app.wardrobe.ui.*

/**
 * Bridges the dialog's delete event back to the selected item.
 */
internal class WardrobeDeleteCallback(val action: WardrobeSelectAction) : BaseView.Callback {
    override fun delete() {
        this.action.handler.fragment.requireActivity().runOnUiThread(
            WardrobeDeleteRunnable(
                this
            )
        )
        // On the main thread runOnUiThread runs the refresh at once, so it is done before the
        // dialog is dismissed.
        this.action.handler.fragment.deleteDialog?.dismiss()
    }
}
