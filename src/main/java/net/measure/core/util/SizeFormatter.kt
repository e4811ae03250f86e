package net.measure.core.util

import java.util.Locale

/** Turns a speed in KB/s into MB/s and formats it with two decimals. */
object SizeFormatter {
    class SizeEntry(val value: Double)

    @JvmStatic
    fun formatKbSize(kb: Long) = SizeEntry(kb / 1024.0)

    @JvmStatic
    fun formatDouble(value: Double): String = String.format(Locale.US, "%.2f", value)
}
