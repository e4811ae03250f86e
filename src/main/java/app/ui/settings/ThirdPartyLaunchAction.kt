/*
 * Starts AboutActivity with no intent extras through Anko's internal start helper, from the
 * handler's fragment's activity.
 */
package app.ui.settings

import com.app.ui.about.AboutActivity
import org.jetbrains.anko.internals.AnkoInternals

class ThirdPartyLaunchAction(val handler: ThirdPartyClickHandler) : () -> Unit {
    override fun invoke() = launch()

    fun launch() {
        AnkoInternals.internalStartActivity(handler.fragment.requireActivity(), AboutActivity::class.java, emptyArray())
    }
}
