package net.dalvetix.core

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** The speed-test URL setting, and the latency measured against it. */
object ConfigValue {
    /** System property naming the URL the speed test measures; read at each call. */
    const val URL_PROPERTY = "speedtest.url"

    /** The setting's URL; unset, it throws IOException, which both measurements read as an unreachable server. */
    @JvmStatic
    fun url(): String = System.getProperty(URL_PROPERTY) ?: throw IOException("$URL_PROPERTY is not set")

    /** Milliseconds until the server answers the URL, or -1 when it cannot be reached. */
    @JvmStatic
    fun measureLatency(): Int = try {
        // Timing starts before the connection opens, so connect time, request time and the
        // response status all count.
        val start = System.nanoTime()
        val c = URL(url()).openConnection() as HttpURLConnection
        c.connectTimeout = 5000
        c.readTimeout = 5000
        try {
            // Any HTTP status counts as an answer. Only an IOException gives -1, which can take up
            // to about 5 s to connect plus 5 s to read.
            c.responseCode
        } finally {
            c.disconnect()
        }
        ((System.nanoTime() - start) / 1_000_000).toInt()
    } catch (e: IOException) {
        -1
    }
}
