package net.dalvetix.core

/** The speed test's current step and its value (latency in ms at step 3, KB/s at steps 5 and 6). */
class CleanStats {
    var step = 0
    var speed = 0
    /**
     * data is always speed; step tells which unit it carries.
     */
    val data get() = speed
}
