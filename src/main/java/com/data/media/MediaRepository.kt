/*
 * Lists MediaStore rows, newest first, as CleanStats, and deletes an item's row and then its file.
 * query is generic: it reads each row's id, file path and display name, and the caller's make
 * function builds the item. Photos and videos share it and differ only in collection and video
 * flag.
 */
package com.data.media

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/** Reads photos, videos and audio from MediaStore and deletes them (row and file). */
class MediaRepository private constructor(private val context: Context) {

    fun getPhotos(): List<CleanStats> =
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) { uri, path, _ -> CleanStats(uri, path, false) }

    fun getVideos(): List<CleanStats> =
        query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) { uri, path, _ -> CleanStats(uri, path, true) }

    /** Deletes the item; true when both its MediaStore row and its file are gone. */
    fun delete(item: CleanStats): Boolean = delete(item.uri, item.path)

    /**
     * Column indexes 0, 1 and 2 follow the columns array. Each item's URI is the collection URI
     * with its _ID appended. A null cursor gives an empty list, and use closes the cursor.
     */
    fun <T> query(collection: Uri, make: (uri: Uri, path: String?, name: String?) -> T): List<T> {
        val columns = arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME)
        val list = ArrayList<T>()
        context.contentResolver.query(collection, columns, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")?.use { c ->
            while (c.moveToNext()) {
                list.add(make(ContentUris.withAppendedId(collection, c.getLong(0)), c.getString(1), c.getString(2)))
            }
        }
        return list
    }

    /**
     * A SecurityException or zero deleted rows returns false and leaves the file alone. After the
     * row is gone, a null path returns true, as does a file that is already missing; otherwise the
     * result is File.delete's.
     */
    fun delete(uri: Uri, path: String?): Boolean {
        val rows = try { context.contentResolver.delete(uri, null, null) } catch (e: SecurityException) { 0 }
        if (rows <= 0) return false
        val file = File(path ?: return true)
        return !file.exists() || file.delete()
    }

    companion object {
        /**
         * Each call builds a new repository on the application context, so no Activity is held.
         */
        @JvmStatic
        fun getInstance(context: Context) = MediaRepository(context.applicationContext)
    }
}
