/*
 * Binds a view through app.common.click.ClickBinder using a Listener whose perform calls onClick.
 */
package common.helper.core

import android.view.View
import app.common.click.ClickAction

object ClickBinder {
    interface Listener : ClickAction {
        fun onClick()
        override fun perform() = onClick()
    }

    fun bind(view: View, listener: Listener) = app.common.click.ClickBinder.bind(view, listener)
}
