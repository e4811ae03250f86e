package app.stats.dialog

import core.util.common.Prefs

/** The stored number of freeloading devices the anti-freeloader check shows. */
class CleanStats private constructor() {
    /**
     * Every get and set goes straight to Prefs, and nothing is cached here.
     */
    var count: Int
        get() = Prefs.getInt(KEY_COUNT)
        set(value) = Prefs.putInt(KEY_COUNT, value)

    companion object {
        private const val KEY_COUNT = "device_count"
        private val instance = CleanStats()

        @JvmStatic
        fun getInstance() = instance
    }
}
