/*
 * Binds a view through app.common.click.ClickBinder using an Action whose perform calls execute.
 */
package common.tool.util

import android.view.View
import app.common.click.ClickAction

object ClickBinder {
    interface Action : ClickAction {
        fun execute()
        override fun perform() = execute()
    }

    fun bind(view: View, listener: Action) = app.common.click.ClickBinder.bind(view, listener)
}
