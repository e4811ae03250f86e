/*
 * Listener is an abstract class, so Kotlin callers write object : Listener() and implement
 * onClick, which perform calls; bindClick then hands it to app.common.click.ClickBinder.
 */
package core.common.util

import android.view.View
import app.common.click.ClickAction

object ClickBinder {
    abstract class Listener : ClickAction {
        abstract fun onClick()
        override fun perform() = onClick()
    }

    fun bindClick(view: View, listener: Listener) = app.common.click.ClickBinder.bind(view, listener)
}
