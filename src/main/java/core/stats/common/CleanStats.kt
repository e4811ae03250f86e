package core.stats.common

/** The cleaning figure kept between screens: the speed-up lowers it, the WeChat screen counts it down. */
class CleanStats private constructor() {
    private var progress = 0

    fun getValue() = progress
    fun getTime() = progress
    fun setProgress(progress: Int) { this.progress = progress }

    companion object {
        private val instance = CleanStats()

        @JvmStatic
        fun getInstance() = instance
    }
}
