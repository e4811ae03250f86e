/*
 * Adapts a no-argument onClick to ClickAction, routing perform to it, then binds the view through
 * app.common.click.ClickBinder.
 */
package core.tools.utils

import android.view.View
import app.common.click.ClickAction

object ClickUtils {
    interface OnClickCallback : ClickAction {
        fun onClick()
        override fun perform() = onClick()
    }

    fun setOnClick(view: View, listener: OnClickCallback) = app.common.click.ClickBinder.bind(view, listener)
}
