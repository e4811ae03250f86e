/*
 * When clicked, switches the wardrobe fragment to category 4: inside the block given to
 * PermissionUtils.withPermission it reloads the category adapter, hides every wardrobe image
 * except iv_wardrobe_peishi, then asks the fragment to refresh its group view.
 */
package app.wardrobe.ui

import android.view.View
import android.widget.ImageView
import app.binding.util.ClickBinder
import app.util.dialog.PermissionUtils
import com.sc.wifi.rabbitconnect.R

class WardrobeHideHandler(
    private val fragment: WardrobeFragment
) : ClickBinder.Listener {

    override fun onClick() {
        // Throws IllegalStateException if the fragment is not attached to an activity.
        val activity = fragment.requireActivity()

        PermissionUtils.withPermission(activity) {
            val category: WardrobeItemAdapter? = fragment.categoryAdapter
            // A null adapter skips the reload, but the visibility changes and refresh below still
            // run.
            category?.updateCategory(fragment.loadCategoryItems(4))
            // Only the iv_wardrobe_peishi image stays visible
            fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_shangyi).setVisibility(View.GONE)
            fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_xiazhuang).setVisibility(View.GONE)
            fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_taozhuang).setVisibility(View.GONE)
            fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_waitao).setVisibility(View.GONE)
            fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_peishi).setVisibility(View.VISIBLE)
            fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_xiezi).setVisibility(View.GONE)
            fragment.refreshGroupView()
        }
    }
}
