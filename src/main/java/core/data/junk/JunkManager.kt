package core.data.junk

import com.cleaner.app.App
import java.io.File

/** Junk the app can clean: its cache folders. junkSize is in MB; setting it to 0 empties them. */
class JunkManager private constructor() {
    /**
     * A null externalCacheDir, as when external storage is unavailable, is dropped, so only the
     * internal cache is counted and cleared.
     */
    private fun dirs(): List<File> = App.getContext().let { listOfNotNull(it.cacheDir, it.externalCacheDir) }

    var junkSize: Int
        get() = (dirs().sumOf { dir -> dir.walkBottomUp().filter { it.isFile }.sumOf { it.length() } } / (1024 * 1024)).toInt()
        set(value) {
            // Any nonzero value is ignored. 0 deletes everything inside each dir but keeps the
            // dirs.
            if (value == 0) dirs().forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
        }

    companion object {
        private val instance = JunkManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
