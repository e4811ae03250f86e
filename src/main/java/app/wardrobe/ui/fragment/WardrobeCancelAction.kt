package app.wardrobe.ui.fragment

import app.wardrobe.ui.*

/**
 * Capture action of the top dialog; runs once the camera permission is granted and takes a photo.
 */
internal class WardrobeCancelAction(val handler: WardrobeTopDialogHandler) : () -> Unit {
    override fun invoke() {
        takePhoto()
    }

    fun takePhoto() {
        this.handler.fragment.takePhoto()
    }
}
