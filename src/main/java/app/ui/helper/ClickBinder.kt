/*
 * Declares an onClick listener shape. setClickListener hands the view and listener to the shared
 * binder, so a tap runs onClick.
 */
package app.ui.helper

import android.view.View
import app.common.click.ClickAction

object ClickBinder {
    interface OnClickListener : ClickAction {
        fun onClick()
        override fun perform() = onClick()
    }

    fun setClickListener(view: View, listener: OnClickListener) = app.common.click.ClickBinder.bind(view, listener)
}
