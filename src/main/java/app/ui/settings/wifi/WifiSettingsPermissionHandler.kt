package app.ui.settings.wifi

import android.content.Intent
import android.provider.Settings
import app.common.click.ClickBinder
import app.util.dialog.PermissionUtils
import com.belrotec.oiskdlg.speedtest.SpeedTestActivity
import org.jetbrains.anko.internals.AnkoInternals

class WifiSettingsPermissionHandler (val fragment: WifiSpeedFragment) : ClickBinder.Callback {
    override fun run() {
        // wifiState 0 asks for location permission; 1 and 2 scan and open system settings; 3 opens
        // SpeedTestActivity. Any other value does nothing.
        when (fragment.wifiState) {
            0 -> {
                val activity = fragment.requireActivity()
                // Mode 3 (location) goes to PermissionUtils; WifiSettingsPermissionRequest runs
                // afterwards and updates the fragment.
                PermissionUtils.requestPermissions(activity, PermissionUtils.getLocationPermissions(), 3, WifiSettingsPermissionRequest(this)
                )
            }
            1, 2 -> {
                // The scan starts before Wi-Fi settings opens; the fragment receives the result
                // under request code 1001.
                WifiSpeedFragment.startWifiScanSafely(fragment)
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                fragment.startActivityForResult(intent, WifiSpeedFragment.REQUEST_WIFI_SETTINGS)
            }
            3 -> {
                AnkoInternals.internalStartActivity(
                    fragment.requireActivity(),
                    SpeedTestActivity::class.java,
                    emptyArray()
                )
            }
        }
    }
}
