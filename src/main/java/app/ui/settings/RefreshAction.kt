/*
 * Runs as the action that RefreshHandler builds: it calls openWifiSettingsSafely for the fragment,
 * then ends the refresh.
 */
package app.ui.settings

import com.scwang.smartrefresh.layout.api.RefreshLayout

class RefreshAction(
    val handler: RefreshHandler,
    val refreshLayout: RefreshLayout
) : () -> Unit {
    override fun invoke() = launch()

    fun launch() {
        WifiSpeedFragment.openWifiSettingsSafely(handler.fragment)
        // Without this, the layout would stay in its refreshing state.
        refreshLayout.finishRefresh()
    }
}
