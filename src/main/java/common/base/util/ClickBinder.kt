/*
 * Binds a view through app.common.click.ClickBinder using an Action whose perform calls onAction.
 */
package common.base.util

import android.view.View
import app.common.click.ClickAction

object ClickBinder {
    interface Action : ClickAction {
        fun onAction()
        override fun perform() = onAction()
    }

    fun bind(view: View, listener: Action) = app.common.click.ClickBinder.bind(view, listener)
}
