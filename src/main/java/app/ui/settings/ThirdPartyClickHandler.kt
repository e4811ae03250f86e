/*
 * Handles a tap on a settings item by handing a ThirdPartyLaunchAction to
 * PermissionUtils.runWithPermission, along with the fragment's activity.
 */
package app.ui.settings

import com.common.widget.ClickableItem
import app.util.dialog.PermissionUtils

class ThirdPartyClickHandler(val fragment: WifiSpeedFragment) : ClickableItem.Task {
    override fun invoke() {
        PermissionUtils.runWithPermission(
            fragment.requireActivity(),
            ThirdPartyLaunchAction(this)
        )
    }
}
