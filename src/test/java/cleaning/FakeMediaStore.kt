/*
 * A test ContentProvider that keeps rows in a list keyed by each URI's second path segment
 * (images, video or audio). insert hands out increasing ids, query filters by segment, and delete
 * removes by id. Setting failing to a segment makes queries on that segment throw
 * SecurityException.
 */
package cleaning

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

/** The "media" authority for tests: rows per collection (images/video/audio), newest date_added first. */
class FakeMediaStore : ContentProvider() {
    class Row(val kind: String, val id: Long, val values: ContentValues)
    val rows = mutableListOf<Row>()
    private var nextId = 1L
    var failing: String? = null

    fun paths(kind: String) = rows.filter { it.kind == kind }.map { it.values.getAsString("_data") }.toSet()
    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, nextId).also { rows += Row(uri.pathSegments[1], nextId++, values!!) }

    override fun query(uri: Uri, cols: Array<String>?, sel: String?, args: Array<String>?, sort: String?): Cursor =
        if (uri.pathSegments[1] == failing) throw SecurityException("no access") else MatrixCursor(cols).apply {
            rows.filter { it.kind == uri.pathSegments[1] }.sortedByDescending { it.values.getAsLong("date_added") }
                .forEach { r -> addRow(cols!!.map { if (it == "_id") r.id else r.values.get(it) }) }
        }

    /**
     * Returns 1 only when a row of that collection with the URI's id was removed, so deleting an
     * already removed row returns 0.
     */
    override fun delete(uri: Uri, sel: String?, args: Array<String>?) =
        if (rows.removeIf { it.kind == uri.pathSegments[1] && it.id == ContentUris.parseId(uri) }) 1 else 0

    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}
