package app.update.dialog

/**
 * Despite its name, getEmpty returns "shown", which is non-empty.
 */
object Strings {
    /** The marker stored once the anti-freeloader hint was tapped; it differs from the "" default. */
    @JvmStatic
    fun getEmpty() = "shown"
}
