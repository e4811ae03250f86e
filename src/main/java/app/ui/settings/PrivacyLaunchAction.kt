/*
 * Opens a fixed web page with a fixed title through WebLauncher, from the handler's fragment's
 * activity; invoke simply calls launch.
 */
package app.ui.settings

import com.app.ui.web.WebLauncher

class PrivacyLaunchAction(val handler: PrivacyClickHandler) : () -> Unit {
    override fun invoke() = launch()

    fun launch() {
        WebLauncher.open(
            handler.fragment.requireActivity(),
            "https://beian.miit.gov.cn/#/Integrated/recordQuery",
            "备案"
        )
    }
}
