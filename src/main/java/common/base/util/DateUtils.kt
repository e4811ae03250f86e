/*
 * Formats today as yyyy-MM-dd in the default locale, with a new formatter each call.
 */
package common.base.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    @JvmStatic
    fun getToday(): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
}
