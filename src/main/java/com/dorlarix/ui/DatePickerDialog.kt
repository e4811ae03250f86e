package com.dorlarix.ui

import android.content.Context
import com.common.util.DateUtils

/** Picks a date; month is 1-12 in and out. A year of 0 starts from today. */
class DatePickerDialog(context: Context, year: Int, month: Int, day: Int) {
    private var listener: ((Int, Int, Int) -> Unit)? = null
    /**
     * A year of 0 means unset, and month and day are then ignored.
     */
    private val start = if (year == 0) DateUtils.defaultIntArray() else intArrayOf(year, month, day)
    /**
     * The platform dialog uses months 0-11: subtract 1 going in, add 1 coming out.
     */
    val dialog = android.app.DatePickerDialog(context, { _, y, m, d -> listener?.invoke(y, m + 1, d) },
        start[0], start[1] - 1, start[2])

    fun setOnDateSetListener(listener: (year: Int, month: Int, day: Int) -> Unit) {
        this.listener = listener
    }

    fun show() = dialog.show()
}
