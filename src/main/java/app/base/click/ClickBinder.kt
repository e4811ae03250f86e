/*
 * A click-handler shape whose onRequest runs when the shared binder calls perform.
 */
package app.base.click

import app.common.click.ClickAction

object ClickBinder {
    interface Action : ClickAction {
        fun onRequest()
        override fun perform() = onRequest()
    }
}
