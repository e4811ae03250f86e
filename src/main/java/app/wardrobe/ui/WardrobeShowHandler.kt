/*
 * When clicked, switches the wardrobe fragment to category 5 inside the block given to
 * PermissionUtils.withPermission: the category adapter gets the newly loaded items,
 * iv_wardrobe_xiezi becomes the one visible wardrobe image, and the group view is refreshed last.
 */
package app.wardrobe.ui

import android.view.View
import android.widget.ImageView
import app.binding.util.ClickBinder
import app.util.dialog.PermissionUtils
import com.sc.wifi.rabbitconnect.R

class WardrobeShowHandler(
    private val fragment: WardrobeFragment
) : ClickBinder.Listener {

    override fun onClick() {
        val activity = fragment.requireActivity()

        PermissionUtils.withPermission(activity) {
            val category: WardrobeItemAdapter? = fragment.categoryAdapter
            // If categoryAdapter is null the new items are dropped, yet the images below still
            // change.
            category?.updateCategory(fragment.loadCategoryItems(5))
            // Only the iv_wardrobe_xiezi image stays visible
            fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_shangyi).setVisibility(View.GONE)
            fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_xiazhuang).setVisibility(View.GONE)
            fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_taozhuang).setVisibility(View.GONE)
            fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_waitao).setVisibility(View.GONE)
            fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_peishi).setVisibility(View.GONE)
            fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_xiezi).setVisibility(View.VISIBLE)
            fragment.refreshGroupView()
        }
    }
}
