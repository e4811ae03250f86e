/*
 * Takes a selected item's position and bean and passes a WardrobeSelectAction for that bean to
 * PermissionUtils.runWithPermission, which leads to the delete confirmation.
 */
package app.wardrobe.ui.fragment

import app.wardrobe.ui.*

import app.util.dialog.PermissionUtils
import com.belrotec.oiskdlg.kfisjdf.WardrobeBean

internal class WardrobeSelectHandler(val fragment: WardrobeFragment) : (Int, WardrobeBean) -> Unit {
    override fun invoke(index: Int, wardrobeBean: WardrobeBean) {
        select(index, wardrobeBean)
    }

    fun select(index: Int, wardrobeBean: WardrobeBean) {
        PermissionUtils.runWithPermission(
            this.fragment.requireActivity(),
            WardrobeSelectAction(this, wardrobeBean)
        )
    }
}
