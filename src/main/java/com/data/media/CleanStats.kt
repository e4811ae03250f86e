package com.data.media

import android.net.Uri

/** One media file listed for cleaning: its MediaStore row and file path. */
class CleanStats(val uri: Uri, val path: String?, val isVideo: Boolean) {
    /**
     * Selection is screen state only and starts false for every new object.
     */
    private var selected = false
    fun isSelected() = selected
    fun setSelected(selected: Boolean) { this.selected = selected }
}
