/*
 * Makes the same switch as SelectLowerTabLambda, but for category 2 and the iv_wardrobe_taozhuang
 * marker. All of it runs only inside the PermissionUtils.checkPermissions callback, so nothing
 * changes on screen unless that callback fires.
 */
package app.wardrobe.ui

import android.view.View
import android.widget.ImageView
import com.sc.wifi.rabbitconnect.R
import app.ui.base.ClickBinder
import app.util.dialog.PermissionUtils

/**
 * Click action for one wardrobe tab: selects tab 2, shows only its marker among six, then calls
 * refreshGroupView.
 */
class WardrobeOpenListener(private val fragment: WardrobeFragment) : ClickBinder.Action {
    override fun invoke() {
        // requireActivity throws IllegalStateException if the fragment is detached, and so does
        // requireView inside the callback if the fragment has no view by the time it runs.
        PermissionUtils.checkPermissions(fragment.requireActivity()) {
            // When categoryAdapter is null, the safe call skips loadCategoryItems(2) entirely,
            // while the marker changes and refreshGroupView still run.
            fragment.categoryAdapter?.updateCategory(fragment.loadCategoryItems(2))
            // Only the marker of the chosen tab stays visible
            fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_shangyi).visibility =
                View.GONE
            fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_xiazhuang).visibility =
                View.GONE
            fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_taozhuang).visibility =
                View.VISIBLE
            fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_waitao).visibility =
                View.GONE
            fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_peishi).visibility =
                View.GONE
            fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_xiezi).visibility =
                View.GONE
            fragment.refreshGroupView()
        }
    }
}
