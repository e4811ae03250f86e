package core.stats.common

/** The junk figure (MB) the WeChat scan finds, kept for WeChatClearActivity to count down; the speed-up lowers it. */
class CleanStats private constructor() {
    private var progress = 0

    fun getValue() = progress
    /**
     * Returns the same field as getValue; there is no separate time value.
     */
    fun getTime() = progress
    fun setProgress(progress: Int) { this.progress = progress }

    companion object {
        private val instance = CleanStats()

        @JvmStatic
        fun getInstance() = instance
    }
}
