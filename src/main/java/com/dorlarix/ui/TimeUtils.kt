/*
 * Returns the current wall-clock time in milliseconds since the epoch.
 */
package com.dorlarix.ui

object TimeUtils {
    fun getCurrentTime(): Long = System.currentTimeMillis()
}
