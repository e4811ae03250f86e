/*
 * A click-handler shape whose onClick runs when the shared binder calls perform.
 */
package app.binding.util

import app.common.click.ClickAction

object ClickBinder {
    interface Listener : ClickAction {
        fun onClick()
        override fun perform() = onClick()
    }
}
