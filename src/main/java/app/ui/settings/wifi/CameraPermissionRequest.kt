package app.ui.settings.wifi

import com.belrotec.oiskdlg.guide.SpeedupActivity
import org.jetbrains.anko.internals.AnkoInternals

/**
 * Passed to PermissionUtils.runWithPermission as a plain function, so invoke and launch
 * do the same thing.
 */
class CameraPermissionRequest(private val handler: CameraPermissionHandler) : () -> Unit {
    override fun invoke() {
        launch()
    }

    fun launch() {
        // Opens SpeedupActivity from the fragment's host activity with no extra arguments;
        // requireActivity throws if the fragment is detached.
        AnkoInternals.internalStartActivity(
            handler.fragment.requireActivity(),
            SpeedupActivity::class.java,
            emptyArray()
        )
    }
}
