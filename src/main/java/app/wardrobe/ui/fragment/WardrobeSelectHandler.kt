package app.wardrobe.ui.fragment

import app.wardrobe.ui.*

import app.util.dialog.PermissionUtils
import com.belrotec.oiskdlg.kfisjdf.WardrobeBean

/**
 * List item selection handler; the index argument is not used.
 */
internal class WardrobeSelectHandler(val fragment: WardrobeFragment) : (Int, WardrobeBean) -> Unit {
    override fun invoke(value1: Int, value2: WardrobeBean) {
        select(value1, value2)
    }

    /**
     * The delete confirmation only appears through the permission check.
     */
    fun select(index: Int, wardrobeBean: WardrobeBean) {
        PermissionUtils.runWithPermission(
            this.fragment.requireActivity(),
            WardrobeSelectAction(this, wardrobeBean)
        )
    }
}
