package app.wardrobe.ui.fragment

import app.wardrobe.ui.*

import com.belrotec.oiskdlg.kfisjdf.WardrobeGroup as WardrobeBean

/**
 * Runs on the UI thread after a delete; removes the deleted item from the cached grouped list,
 * then redraws.
 */
internal class WardrobeDeleteRunnable(val callback: WardrobeDeleteCallback) : Runnable {
    override fun run() {
        val fragment = this.callback.action.handler.fragment
        if (fragment.oldWardrobeList.isNotEmpty()) {
            // Locate the group and the position of the deleted item inside it
            var index1 = -1
            // Both stay -1 unless a group matching parentId and an item matching id are found;
            // removal happens only when both are set.
            var index2 = -1
            for (index in fragment.oldWardrobeList.indices) {
                if ((fragment.oldWardrobeList.get(index) as WardrobeBean).groupId == this.callback.action.wardrobeBean.parentId) {
                    for (index0 in (fragment.oldWardrobeList.get(index) as WardrobeBean).wardrobes.indices) {
                        if ((fragment.oldWardrobeList.get(index) as WardrobeBean).wardrobes.get(
                                index0
                            ).id == this.callback.action.wardrobeBean.id
                        ) {
                            // If ids repeat, the last match wins, for both the group and the item.
                            index2 = index0
                        }
                    }
                    index1 = index
                }
            }
            if (index1 != -1 && index2 != -1) {
                (fragment.oldWardrobeList.get(index1) as WardrobeBean).wardrobes.removeAt(index2)
                // Recomputes stats from the modified group so the category counts match the
                // shortened list.
                CleanStats.update(
                    (fragment.oldWardrobeList.get(index1) as WardrobeBean)
                )
            }
        }
        // Refresh runs even when the list was empty or nothing matched.
        fragment.refreshCategory(CleanStats.getInstance())
        fragment.refreshList()
    }
}
