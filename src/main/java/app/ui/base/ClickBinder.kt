/*
 * A click-handler shape whose invoke runs when the shared binder calls perform.
 */
package app.ui.base

import app.common.click.ClickAction

object ClickBinder {
    interface Action : ClickAction {
        fun invoke()
        override fun perform() = invoke()
    }
}
