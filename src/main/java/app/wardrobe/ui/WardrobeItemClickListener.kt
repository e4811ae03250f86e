package app.wardrobe.ui

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.util.dialog.PermissionUtils

class WardrobeItemClickListener(private val fragment: WardrobeFragment) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        PermissionUtils.checkPermissions(fragment.requireActivity()) {
            // position indexes categoryItems, so the adapter rows must stay in the same order as
            // that list.
            fragment.selectSubCategory(fragment.categoryItems[position].id)
            // Highlights the row after selectSubCategory is called with the row's id.
            fragment.categoryAdapter?.setSelectedPosition(position)
        }
    }
}
