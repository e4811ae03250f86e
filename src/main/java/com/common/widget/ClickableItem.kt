package com.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.common.click.ClickBinder

/** A settings row that runs its [task] when tapped. */
class ClickableItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    interface Task {
        fun invoke()
    }

    var task: Task? = null

    init {
        // Reads task when tapped, so setting it later works; null ignores taps.
        ClickBinder.bind(this) { task?.invoke() }
    }
}
