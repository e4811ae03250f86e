/*
 * Click callback that passes PermissionUtils.runWithPermission a NearbyPermissionRequest, whose
 * invoke opens CoolingActivity2.
 */
package app.ui.settings.wifi

import app.common.click.ClickBinder
import app.util.dialog.PermissionUtils

class NearbyPermissionHandler(val fragment: WifiSpeedFragment) : ClickBinder.Callback {
    override fun run() {
        // This throws if the fragment is detached.
        val activity = fragment.requireActivity()
        PermissionUtils.runWithPermission(activity, NearbyPermissionRequest(this))
    }
}
