/*
 * Adapts a no-argument onClick to ClickAction, routing perform to it, then hands the view to
 * app.common.click.ClickBinder.bind.
 */
package common.util.helper

import android.view.View
import app.common.click.ClickAction

object ClickUtil {
    interface OnClickListener : ClickAction {
        fun onClick()
        override fun perform() = onClick()
    }

    fun setOnClick(view: View, listener: OnClickListener) = app.common.click.ClickBinder.bind(view, listener)
}
