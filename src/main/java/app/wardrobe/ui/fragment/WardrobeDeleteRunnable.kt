/*
 * Deletes the bean chosen in WardrobeSelectAction from the fragment's in-memory groups, then
 * reloads everything from CleanStats and redraws. It runs on the UI thread, posted there by
 * WardrobeDeleteCallback. The scan keeps the last matching group and item. For example, with
 * parentId 2 and id 7, if the group at index 1 has groupId 2 and items [5, 7, 9], the scan gives
 * groupIndex 1 and itemIndex 1, and item 7 is removed.
 */
package app.wardrobe.ui.fragment

import app.wardrobe.ui.*

import com.belrotec.oiskdlg.kfisjdf.WardrobeGroup

internal class WardrobeDeleteRunnable(val callback: WardrobeDeleteCallback) : Runnable {
    override fun run() {
        val fragment = this.callback.action.handler.fragment
        if (fragment.wardrobeItems.isNotEmpty()) {
            // Locate the group and the position of the deleted item inside it
            var groupIndex = -1
            var itemIndex = -1
            for (index in fragment.wardrobeItems.indices) {
                if (fragment.wardrobeItems.get(index).groupId == this.callback.action.wardrobeBean.parentId) {
                    for (itemPosition in fragment.wardrobeItems.get(index).items.indices) {
                        if (fragment.wardrobeItems.get(index).items.get(
                                itemPosition
                            ).id == this.callback.action.wardrobeBean.id
                        ) {
                            itemIndex = itemPosition
                        }
                    }
                    groupIndex = index
                }
            }
            // If either the group or the item was not found, nothing is removed or stored.
            if (groupIndex != -1 && itemIndex != -1) {
                fragment.wardrobeItems.get(groupIndex).items.removeAt(itemIndex)
                // Stores the shortened group in place of the one with its groupId.
                CleanStats.update(
                    fragment.wardrobeItems.get(groupIndex)
                )
            }
        }
        // The list is reloaded even when nothing was removed, so the view always shows the stored
        // state.
        fragment.wardrobeItems = CleanStats.loadWardrobeItems()
        fragment.refreshGroupView()
    }
}
