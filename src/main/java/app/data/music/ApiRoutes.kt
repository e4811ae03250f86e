/*
 * Lists the device's audio files and deletes them through MediaRepository. Because the constructor
 * is private, instances come only from getInstance.
 */
package app.data.music

import android.content.Context
import android.provider.MediaStore
import com.data.media.MediaRepository

/** The device's audio files, through MediaRepository. */
class ApiRoutes private constructor(private val media: MediaRepository) {

    /**
     * Each queried row becomes a ConfigValue. The name falls back to the path's last segment, e.g.
     * /sdcard/a/song.mp3 gives song.mp3, and then to an empty string.
     */
    fun getMusics(): MutableList<ConfigValue> =
        media.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI) { uri, path, name ->
            ConfigValue(uri, path, name ?: path?.substringAfterLast('/') ?: "")
        }.toMutableList()

    fun deleteMusic(item: ConfigValue): Boolean = media.delete(item.uri, item.path)

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = ApiRoutes(MediaRepository.getInstance(context))
    }
}
