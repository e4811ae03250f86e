package app.ui.settings.wifi

import com.belrotec.oiskdlg.guide.CoolingActivity2
import org.jetbrains.anko.internals.AnkoInternals

/**
 * Passed to PermissionUtils.runWithPermission as a plain function, so invoke and launch
 * do the same thing.
 */
class NearbyPermissionRequest(private val handler: NearbyPermissionHandler) : () -> Unit {
    override fun invoke() {
        launch()
    }

    fun launch() {
        // Opens CoolingActivity2 from the fragment's host activity with no extra arguments;
        // requireActivity throws if the fragment is detached.
        AnkoInternals.internalStartActivity(
            handler.fragment.requireActivity(),
            CoolingActivity2::class.java,
            emptyArray()
        )
    }
}
