/*
 * Binds a view through app.common.click.ClickBinder using an Action whose perform calls run.
 */
package common.utils.helper

import android.view.View
import app.common.click.ClickAction

object ClickBinder {
    interface Action : ClickAction {
        fun run()
        override fun perform() = run()
    }

    fun bind(view: View, listener: Action) = app.common.click.ClickBinder.bind(view, listener)
}
