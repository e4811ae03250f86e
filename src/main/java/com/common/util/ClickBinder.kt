/*
 * Declares an onClick listener shape. bind passes the view and listener to the shared binder, so a
 * tap runs onClick.
 */
package com.common.util

import android.view.View
import app.common.click.ClickAction

object ClickBinder {
    interface OnClickListener : ClickAction {
        fun onClick()
        override fun perform() = onClick()
    }

    fun bind(view: View, listener: OnClickListener) = app.common.click.ClickBinder.bind(view, listener)
}
