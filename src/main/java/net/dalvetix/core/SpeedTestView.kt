/*
 * Measures download throughput. run() keeps reopening ConfigValue's URL and reading 16 KB chunks
 * until WINDOW_MS has passed or setStopped(true) is called, while other threads poll getSnapshot.
 * The volatile fields carry the stop flag and the speeds between threads. current is recomputed
 * about every SAMPLE_MS from the bytes read since the last mark, and average covers all bytes
 * since start. Any IOException, including an unset URL, ends the run quietly and leaves the last
 * values in place.
 */
package net.dalvetix.core

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** Downloads the speed-test URL repeatedly for up to WINDOW_MS, tracking current and average speed in KB/s. */
class SpeedTestView : Runnable {
    class Snapshot(val currentSpeed: Long, val averageSpeed: Long)

    @Volatile private var stopped = false
    @Volatile private var current = 0L
    @Volatile private var average = 0L

    /** true stops a running download; false lets the next run go. */
    fun setStopped(stop: Boolean) {
        stopped = stop
    }

    fun getSnapshot() = Snapshot(current, average)

    override fun run() {
        current = 0
        average = 0
        val buf = ByteArray(16 * 1024)
        val start = System.nanoTime()
        var total = 0L
        var markBytes = 0L
        var markTime = start
        try {
            while (!stopped && System.nanoTime() - start < WINDOW_MS * 1_000_000) {
                val c = URL(ConfigValue.url()).openConnection() as HttpURLConnection
                c.connectTimeout = 5000
                c.readTimeout = 5000
                try {
                    c.inputStream.use { input ->
                        while (!stopped && System.nanoTime() - start < WINDOW_MS * 1_000_000) {
                            val n = input.read(buf)
                            // Reaching the end of this response body leaves the inner loop; if
                            // time remains, the outer loop opens a fresh connection.
                            if (n < 0) break
                            total += n
                            val now = System.nanoTime()
                            if (now - markTime >= SAMPLE_MS * 1_000_000) {
                                current = kbPerSecond(total - markBytes, now - markTime)
                                markBytes = total
                                markTime = now
                            }
                            average = kbPerSecond(total, now - start)
                        }
                    }
                } finally {
                    c.disconnect()
                }
            }
        } catch (e: IOException) {
        }
    }

    /**
     * Example: 1,048,576 bytes over 500,000,000 ns gives 1024 KB / 0.5 s = 2048 KB/s. A zero or
     * negative interval yields 0 instead of dividing by zero.
     */
    private fun kbPerSecond(bytes: Long, nanos: Long) =
        if (nanos <= 0) 0L else (bytes / 1024.0 / (nanos / 1e9)).toLong()

    companion object {
        const val WINDOW_MS = 5000L
        const val SAMPLE_MS = 500L
    }
}
