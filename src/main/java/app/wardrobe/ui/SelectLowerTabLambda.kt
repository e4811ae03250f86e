/*
 * When invoked, switches the wardrobe screen to category 1 through launcher's fragment. It reloads
 * the category list, leaves only the iv_wardrobe_xiazhuang marker visible, then calls
 * refreshGroupView, with no permission check.
 */
package app.wardrobe.ui

import android.view.View
import android.widget.ImageView
import com.sc.wifi.rabbitconnect.R

class SelectLowerTabLambda(private val launcher: WardrobeActivityLauncher) : () -> Unit {
    /**
     * requireView throws IllegalStateException when the fragment has no view, so this must run
     * only while that view exists.
     */
    override operator fun invoke() {
        // When categoryAdapter is null, the safe call also skips loadCategoryItems(1), but the
        // marker changes below still run.
        launcher.fragment.categoryAdapter?.updateCategory(launcher.fragment.loadCategoryItems(1))
        // Only the marker of the chosen tab stays visible
        launcher.fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_shangyi).visibility =
            View.GONE
        launcher.fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_xiazhuang).visibility =
            View.VISIBLE
        launcher.fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_taozhuang).visibility =
            View.GONE
        launcher.fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_waitao).visibility =
            View.GONE
        launcher.fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_peishi).visibility =
            View.GONE
        launcher.fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_xiezi).visibility =
            View.GONE
        // Same order as the open listener: tab, markers, then refreshGroupView.
        launcher.fragment.refreshGroupView()
    }
}
