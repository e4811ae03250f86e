/*
 * WifiSettingsPermissionHandler gives this callback to PermissionUtils.requestPermissions;
 * invoking it hands runWithPermission a block that marks location permission granted on the
 * fragment, then calls onLocationPermissionGranted.
 */
package app.ui.settings.wifi

import app.util.dialog.PermissionUtils

class WifiSettingsPermissionRequest(private val handler: WifiSettingsPermissionHandler) :
    () -> Unit {
    override fun invoke() {
        requestPermission()
    }

    fun requestPermission() {
        // This throws if the fragment has been detached by the time the callback runs.
        val activity = handler.fragment.requireActivity()
        PermissionUtils.runWithPermission(activity) {
            handler.fragment.setLocationPermissionGranted(true)
            WifiSpeedFragment.onLocationPermissionGranted(handler.fragment)
        }
    }
}
