/*
 * Acts as a click action: asks for a permission via the fragment's activity, and in the callback
 * passed to PermissionUtils resets the wardrobe to its first tab. It reloads the category list
 * with loadCategoryItems(0), shows the first image, hides the other five and then has the fragment
 * refresh its group view.
 */
package app.wardrobe.ui

import android.view.View
import android.widget.ImageView
import com.sc.wifi.rabbitconnect.R
import app.base.click.ClickBinder
import app.util.dialog.PermissionUtils

class WardrobeTabListener(private val fragment: WardrobeFragment) :
    ClickBinder.Action {
    override fun onRequest() {
        PermissionUtils.requestPermission(fragment.requireActivity()) {

            // With a null categoryAdapter the list is not reloaded, but the images are still reset
            // and the refresh still runs.
            fragment.categoryAdapter?.updateCategory(fragment.loadCategoryItems(0))


            // 重置图片状态 ui主要展示
            // 上衣 - 显示选中状态
            fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_shangyi).visibility =
                View.VISIBLE
            fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_xiazhuang).visibility =
                View.GONE
            fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_taozhuang).visibility =
                View.GONE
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
