/*
 * Adapts a no-argument onClick to ClickAction, routing perform to it, then hands the view to
 * app.common.click.ClickBinder.bind.
 */
package com.common.utils

import android.view.View
import app.common.click.ClickAction

object ClickUtils {
    interface Callback : ClickAction {
        fun onClick()
        override fun perform() = onClick()
    }

    fun setOnClickListener(view: View, listener: Callback) = app.common.click.ClickBinder.bind(view, listener)
}
