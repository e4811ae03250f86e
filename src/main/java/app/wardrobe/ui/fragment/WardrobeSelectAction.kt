/*
 * Asks before deleting one wardrobe item. The fragment keeps a single delete dialog, created on
 * first use, and each selection rebinds its callback to this bean, so confirming deletes the
 * latest selection.
 */
package app.wardrobe.ui.fragment

import app.wardrobe.ui.*

import com.belrotec.oiskdlg.kfisjdf.WardrobeBean

internal class WardrobeSelectAction(val handler: WardrobeSelectHandler, val wardrobeBean: WardrobeBean) : () -> Unit {
    override fun invoke() {
        showConfirmDialog()
    }

    fun showConfirmDialog() {
        if (handler.fragment.deleteDialog == null) {
            handler.fragment.deleteDialog = BaseView(handler.fragment.requireActivity())
        }
        handler.fragment.deleteDialog!!.setCallback(
            WardrobeDeleteCallback(
                this
            )
        )
        handler.fragment.deleteDialog!!.show()
    }
}
