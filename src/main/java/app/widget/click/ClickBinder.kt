/*
 * A click-handler shape whose onClick runs when the shared binder calls perform.
 */
package app.widget.click

import app.common.click.ClickAction

object ClickBinder {
    interface Listener : ClickAction {
        fun onClick()
        override fun perform() = onClick()
    }
}
