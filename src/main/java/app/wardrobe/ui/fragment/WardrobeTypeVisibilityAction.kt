/*
 * Switches the fragment to category 3. It reloads the category adapter with loadCategoryItems(3),
 * shows only iv_wardrobe_waitao among the six type images, and then redraws the groups.
 */
package app.wardrobe.ui.fragment

import app.wardrobe.ui.*

import android.view.View
import android.widget.ImageView
import com.sc.wifi.rabbitconnect.R

internal class WardrobeTypeVisibilityAction(val handler: WardrobeTypeClickHandler) : () -> Unit {
    override fun invoke() {
        updateVisibility()
    }

    fun updateVisibility() {
        val category = this.handler.fragment.categoryAdapter
        // The adapter may not exist yet; in that case only the images and the group view change.
        if (category != null) {
            category.updateCategory(this.handler.fragment.loadCategoryItems(3))
        }
        // requireView throws if the fragment has no view. Each of the six images is set explicitly
        // so that the indicator of any earlier selection is cleared.
        this.handler.fragment.requireView().findViewById<ImageView>(
            R.id.iv_wardrobe_shangyi
        ).visibility = View.GONE
        this.handler.fragment.requireView().findViewById<ImageView>(
            R.id.iv_wardrobe_xiazhuang
        ).visibility = View.GONE
        this.handler.fragment.requireView().findViewById<ImageView>(
            R.id.iv_wardrobe_taozhuang
        ).visibility = View.GONE
        this.handler.fragment.requireView().findViewById<ImageView>(
            R.id.iv_wardrobe_waitao
        ).visibility = View.VISIBLE
        this.handler.fragment.requireView().findViewById<ImageView>(
            R.id.iv_wardrobe_peishi
        ).visibility = View.GONE
        this.handler.fragment.requireView().findViewById<ImageView>(
            R.id.iv_wardrobe_xiezi
        ).visibility = View.GONE
        this.handler.fragment.refreshGroupView()
    }
}
