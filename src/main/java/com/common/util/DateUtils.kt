/*
 * Gives today's date as plain numbers.
 */
package com.common.util

import java.util.Calendar

object DateUtils {
    /** Today as [year, month (1-12), day]. */
    fun defaultIntArray(): IntArray {
        val c = Calendar.getInstance()
        // Calendar months start at 0, so 1 is added. For example, March gives 3.
        return intArrayOf(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
    }
}
