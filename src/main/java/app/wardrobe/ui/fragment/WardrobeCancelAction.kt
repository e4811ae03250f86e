package app.wardrobe.ui.fragment

import app.wardrobe.ui.*

/**
 * Cancel action of the top dialog; it only hides the fragment's overlay.
 */
internal class WardrobeCancelAction(val handler: WardrobeTopDialogHandler) : () -> Unit {
    override fun invoke() {
        hideOverlay()
    }

    fun hideOverlay() {
        this.handler.fragment.hideOverlay()
    }
}
