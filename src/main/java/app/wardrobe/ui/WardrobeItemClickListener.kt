package app.wardrobe.ui

import android.view.View
import app.list.core.adapter.base.BaseListAdapter
import app.list.core.adapter.base.listener.OnItemClickListener
import app.util.dialog.PermissionUtils

class WardrobeItemClickListener(private val fragment: WardrobeFragment) : OnItemClickListener {
    override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
        PermissionUtils.checkPermissions(fragment.requireActivity()) {
            // position indexes categoryItems(), so the adapter rows must stay in the same order as
            // that list.
            fragment.selectItem(fragment.categoryItems()[position].id)
            // Highlights the row after selectItem is called with the row's id.
            fragment.category?.setSelectedPosition(position)
        }
    }
}
