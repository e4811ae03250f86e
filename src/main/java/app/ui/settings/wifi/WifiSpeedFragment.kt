/*
 * Drives the WiFi home screen. initView records whether fine location is granted and wires the
 * status line, three feature entries, three settings rows and pull-to-refresh to handlers that
 * each receive this fragment. loadData calls readWifiState, and so does each result with request
 * code 1001. readWifiState picks one of four states and writes the WiFi name and a status line
 * from it. The companion gives handlers static calls to start a scan, open WiFi settings and
 * re-read the state. setLocationPermissionGranted only stores the flag, so readWifiState must run
 * afterwards for the screen to change.
 */
package app.ui.settings.wifi

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.provider.Settings
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.common.click.ClickBinder
import app.ui.base.BaseLazyFragment
import app.ui.settings.PrivacyClickHandler
import app.ui.settings.RefreshHandler
import app.ui.settings.SupportClickHandler
import app.ui.settings.ThirdPartyClickHandler
import com.common.widget.ClickableItem
import com.sc.wifi.rabbitconnect.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/** The WiFi home shown by HomeActivity: WiFi name and state, three feature entries and three settings rows. */
class WifiSpeedFragment : BaseLazyFragment() {
    /** 0 no location permission, 1 WiFi off, 2 WiFi on but not connected, 3 connected. */
    var wifiState = 0
    /**
     * This flag is set in initView, and afterwards only setLocationPermissionGranted changes it.
     * readWifiState trusts the flag instead of checking again.
     */
    private var locationGranted = false

    override fun getLayoutId() = R.layout.fragment_wifi_speed

    override fun initView() {
        val view = requireView()
        locationGranted = ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        // ClickBinder.bind wraps each handler so that a tap calls its perform().
        ClickBinder.bind(view.findViewById(R.id.tv_wifi_state), WifiSettingsPermissionHandler(this))
        ClickBinder.bind(view.findViewById(R.id.tv_feature_speedup), CameraPermissionHandler(this))
        ClickBinder.bind(view.findViewById(R.id.tv_feature_traffic), LocationPermissionHandler(this))
        ClickBinder.bind(view.findViewById(R.id.tv_feature_cool), NearbyPermissionHandler(this))
        // Settings rows take their handler through ClickableItem's task property instead of the
        // click binder.
        view.findViewById<ClickableItem>(R.id.ci_privacy).task = PrivacyClickHandler(this)
        view.findViewById<ClickableItem>(R.id.ci_support).task = SupportClickHandler(this)
        view.findViewById<ClickableItem>(R.id.ci_about).task = ThirdPartyClickHandler(this)
        // One handler serves both the refresh and the load-more gestures of the layout.
        view.findViewById<SmartRefreshLayout>(R.id.srl_wifi).setOnRefreshLoadMoreListener(RefreshHandler(this))
    }

    override fun loadData() {
        readWifiState()
    }

    fun setLocationPermissionGranted(granted: Boolean) {
        locationGranted = granted
    }

    /** Reads the WiFi state from WifiManager and ConnectivityManager and shows it with the WiFi name. */
    fun readWifiState() {
        // Both system services are taken from the application context, which outlives the
        // fragment.
        val context = requireContext().applicationContext
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetwork is null when no network is active. caps is then null, so with WiFi on the
        // when below gives state 2.
        val caps = cm.getNetworkCapabilities(cm.activeNetwork)
        // The checks run in order and the first match wins. For example, a missing permission with
        // WiFi on still gives 0, and WiFi on while only mobile data is active gives 2.
        wifiState = when {
            !locationGranted -> 0
            !wifiManager.isWifiEnabled -> 1
            caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) != true -> 2
            else -> 3
        }
        // wifiState is updated even when the view is gone, and only the text updates are skipped.
        val view = view ?: return
        // The SSID usually arrives in double quotes, e.g. "Home" with quotes becomes Home.
        // removeSurrounding strips them only when both quotes are present.
        view.findViewById<TextView>(R.id.tv_wifi_name).text =
            if (wifiState == 3) wifiManager.connectionInfo.ssid.removeSurrounding("\"") else "未连接WiFi"
        // wifiState indexes this array, so it must stay within 0..3. Each entry is the text for
        // the state of the same number.
        view.findViewById<TextView>(R.id.tv_wifi_state).text =
            arrayOf("开启定位权限以查看WiFi", "WiFi未开启，点击开启", "WiFi未连接，点击连接", "已连接，点击测速")[wifiState]
    }

    /**
     * Fragment.onActivityResult is deprecated, but this override still receives the result started
     * by openWifiSettingsSafely.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked, so any return from the WiFi settings screen re-reads the
        // state.
        if (requestCode == REQUEST_WIFI_SETTINGS) readWifiState()
    }

    companion object {
        /**
         * This request code marks the WiFi settings screen's result in onActivityResult.
         */
        const val REQUEST_WIFI_SETTINGS = 1001

        /**
         * Any SecurityException from startScan is caught and ignored. Its boolean result is
         * discarded too.
         */
        fun startWifiScanSafely(fragment: WifiSpeedFragment) {
            val wifiManager = fragment.requireContext().applicationContext
                .getSystemService(Context.WIFI_SERVICE) as WifiManager
            try {
                wifiManager.startScan()
            } catch (e: SecurityException) {
            }
        }

        /**
         * Re-reads and redraws the state from the stored locationGranted flag.
         * setLocationPermissionGranted(true) must come first for a new grant to show.
         */
        fun onLocationPermissionGranted(fragment: WifiSpeedFragment) {
            fragment.readWifiState()
        }

        /**
         * If no activity handles the intent, the exception is caught and nothing opens. Otherwise
         * the result comes back to this fragment with code 1001.
         */
        fun openWifiSettingsSafely(fragment: WifiSpeedFragment) {
            try {
                fragment.startActivityForResult(Intent(Settings.ACTION_WIFI_SETTINGS), REQUEST_WIFI_SETTINGS)
            } catch (e: ActivityNotFoundException) {
            }
        }
    }
}
