package app.config.data

/** Label of a listed file: its name without the extension. */
object ValueFormatter {
    /**
     * null gives "". "a.b.mp3" gives "a.b", and "song" stays "song".
     */
    fun format(value: String?): String = value.orEmpty().substringBeforeLast('.')
}
