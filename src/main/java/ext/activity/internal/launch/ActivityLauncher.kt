package ext.activity.internal.launch

import android.app.Activity
import android.content.Context
import org.jetbrains.anko.internals.AnkoInternals

/** Starts a screen with extras (Anko's intent filling); ActivityNavigator/ActivityNav delegate here. */
object ActivityLauncher {
    /**
     * Each extra value must be a type Anko can put into an Intent; any other type makes this
     * throw.
     */
    fun startActivity(context: Context, cls: Class<out Activity>, vararg params: Pair<String, Any?>) =
        AnkoInternals.internalStartActivity(context, cls, params)
}
