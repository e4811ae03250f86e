/*
 * Asks for runtime permissions through the activity's result registry and reports one Action.
 * request stores the names and returns the same requester for chaining. setCallback then
 * registers, launches and, on the result, unregisters a launcher. request must therefore come
 * before setCallback.
 */
package app.permissions.dialog

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import io.reactivex.functions.Consumer

/** Outcome of a permission request: whether every requested permission is now held. */
data class Action(val granted: Boolean)

/** Requests runtime permissions through the activity's result registry and reports the outcome once. */
class PermissionRequester(private val activity: ComponentActivity) {
    private var permissions: Array<String> = emptyArray()

    fun request(vararg permissions: String): PermissionRequester {
        this.permissions = arrayOf(*permissions)
        return this
    }

    fun setCallback(callback: Consumer<Action>) {
        // The launcher is declared first and set to null so that the result lambda can refer to
        // the launcher it belongs to.
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "permission_request_" + nextKey++, ActivityResultContracts.RequestMultiplePermissions()
        ) {
            launcher?.unregister()
            // The code re-checks each permission with checkSelfPermission instead of reading the
            // result map. When no permissions were requested, all() is true, so granted is true.
            callback.accept(Action(permissions.all {
                ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
            }))
        }
        launcher.launch(permissions)
    }

    private companion object {
        /**
         * This counter increases on each setCallback call, so registration keys differ, e.g.
         * permission_request_0 and then permission_request_1.
         */
        var nextKey = 0
    }
}
