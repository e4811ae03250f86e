/*
 * Starts AccelerateActivity with no intent extras through Anko's internal start helper;
 * requireActivity throws if the fragment is detached.
 */
package app.ui.settings

import com.belrotec.oiskdlg.guide.AccelerateActivity
import org.jetbrains.anko.internals.AnkoInternals

class SupportLaunchAction(val handler: SupportClickHandler) : () -> Unit {
    override fun invoke() = launch()

    fun launch() {
        AnkoInternals.internalStartActivity(handler.fragment.requireActivity(), AccelerateActivity::class.java, emptyArray())
    }
}
