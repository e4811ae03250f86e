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
        // Dismissal is called right after posting the refresh, so it may run before the runnable
        // does.
        this.action.handler.fragment.loadingDialog?.dismiss()
    }
}
