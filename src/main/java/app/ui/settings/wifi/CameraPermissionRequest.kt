package app.ui.settings.wifi

import com.belrotec.oiskdlg.guide.SpeedUpActivity
import u304du3090u304du3090.u3085u3060u3085u3085u3090u304du3090u304du3060.u3085u3060u3085u3085u3090u304du3090u304du3060.u3090u304du3085u3090u3085.u3085u3060u3085u3085u3090u304du3090u304du3060

/**
 * Passed to PermissionUtils.runWithPermission as a plain function, so invoke and requestPermission
 * do the same thing.
 */
class CameraPermissionRequest(private val handler: CameraPermissionHandler) : () -> Unit {
    override fun invoke() {
        requestPermission()
    }

    fun requestPermission() {
        // Opens SpeedUpActivity from the fragment's host activity with no extra arguments;
        // requireActivity throws if the fragment is detached.
        u3085u3060u3085u3085u3090u304du3090u304du3060.ゅきゅゅきだ(
            handler.fragment.requireActivity(),
            SpeedUpActivity::class.java,
            emptyArray()
        )
    }
}
