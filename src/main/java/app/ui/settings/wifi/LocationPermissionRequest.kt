package app.ui.settings.wifi

import com.booster.app.guide.LocationActivity
import org.jetbrains.anko.internals.AnkoInternals

/**
 * Passed to PermissionUtils.runWithPermission as a plain function, so invoke and launch
 * do the same thing.
 */
class LocationPermissionRequest(private val handler: LocationPermissionHandler) : () -> Unit {
    override fun invoke() {
        launch()
    }

    fun launch() {
        // Opens LocationActivity from the fragment's host activity with no extra arguments;
        // requireActivity throws if the fragment is detached.
        AnkoInternals.internalStartActivity(
            handler.fragment.requireActivity(),
            LocationActivity::class.java,
            emptyArray()
        )
    }
}
