/*
 * Serves an in-memory image gallery through the ContentProvider calls. All rows live in the
 * companion's shared rows list, so every provider instance and the tests see the same data. seed()
 * replaces that list with generated 64×48 JPEGs whose EXIF holds the capture time and optional
 * GPS. The CRUD methods and openFile then act on the list by the numeric id at the end of the URI,
 * so seed has to run before the app reads the gallery.
 */
package com.selsarix.mobile

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * The host's media provider under Robolectric: the device gallery as rows and files. It starts
 * with the photos of seed() and takes what the app inserts, updates and deletes.
 */
class GalleryProvider : ContentProvider() {
    class Row(val id: Long, val values: MutableMap<String, Any?>, val file: File)

    override fun onCreate() = true

    override fun getType(uri: Uri) = "image/jpeg"

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val id = idOf(uri)
        // A URI without a numeric last segment (idOf gives null) selects every row. Selection,
        // args and sort are ignored, and rows come newest DATE_TAKEN first; a missing DATE_TAKEN
        // counts as 0, so such rows sort last.
        val chosen = rows.filter { id == null || it.id == id }.sortedByDescending { it.values[MediaStore.Images.Media.DATE_TAKEN] as Long? ?: 0L }
        val columns = projection ?: COLUMNS
        return MatrixCursor(columns).apply {
            // _ID comes from Row.id, not the values map; any other requested column missing from
            // the map becomes null.
            chosen.forEach { row -> addRow(columns.map { if (it == MediaStore.Images.Media._ID) row.id else row.values[it] }) }
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // New ids continue after the highest present, starting at 1 on an empty list. After
        // seeding three photos (ids 1 to 3) the first insert gets 4, and deleting 4 then inserting
        // again reuses 4.
        val id = (rows.maxOfOrNull { it.id } ?: 0L) + 1
        val row = Row(id, values?.keySet()?.associateWith { values.get(it) }.orEmpty().toMutableMap(), File(dir, "inserted-$id.jpg"))
        rows += row
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int {
        // Matches only by the id in the URI, so a URI without an id updates nothing and gives 0.
        val row = rows.firstOrNull { it.id == idOf(uri) } ?: return 0
        values?.keySet()?.forEach { row.values[it] = values.get(it) }
        return 1
    }

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int =
        if (rows.removeIf { it.id == idOf(uri) }) 1 else 0

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val row = rows.firstOrNull { it.id == idOf(uri) } ?: throw java.io.FileNotFoundException(uri.toString())
        return ParcelFileDescriptor.open(row.file, ParcelFileDescriptor.parseMode(mode))
    }

    private fun idOf(uri: Uri): Long? = uri.lastPathSegment?.toLongOrNull()

    companion object {
        private val COLUMNS = arrayOf(
            MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.SIZE,
        )
        val rows = mutableListOf<Row>()
        // Created once per JVM on first use, relative to the working directory; the nanoTime
        // suffix gives each run its own folder.
        private val dir: File by lazy { File("target", "gallery-${System.nanoTime()}").apply { mkdirs() } }

        /** Empties the gallery, then adds one JPEG per (name, days ago, GPS or null). */
        fun seed(vararg photos: Triple<String, Long, Pair<Double, Double>?>) {
            rows.clear()
            photos.forEachIndexed { index, (name, daysAgo, gps) ->
                val taken = LocalDateTime.now().minusDays(daysAgo).withNano(0)
                val file = File(dir, "$index-$name").apply { writeBytes(jpeg(index)) }
                // saveAttributes rewrites the file written just above, so SIZE reads file.length()
                // only after it.
                ExifInterface(file.absolutePath).apply {
                    setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, taken.format(DateTimeFormatter.ofPattern("yyyy:MM:dd HH:mm:ss")))
                    gps?.let { setLatLong(it.first, it.second) }
                    saveAttributes()
                }
                val millis = taken.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
                // Ids follow seed order starting at 1. DATE_TAKEN is in milliseconds while
                // DATE_ADDED and DATE_MODIFIED are in seconds, as in MediaStore.
                rows += Row(index + 1L, mutableMapOf(
                    MediaStore.Images.Media.DISPLAY_NAME to name,
                    MediaStore.Images.Media.DATE_TAKEN to millis,
                    MediaStore.Images.Media.DATE_ADDED to millis / 1000,
                    MediaStore.Images.Media.DATE_MODIFIED to millis / 1000,
                    MediaStore.Images.Media.WIDTH to 64,
                    MediaStore.Images.Media.HEIGHT to 48,
                    MediaStore.Images.Media.SIZE to file.length(),
                ), file)
            }
        }

        private fun jpeg(index: Int): ByteArray {
            val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
            // The fill colour cycles by index: index 5 gives 5 % 4 = 1, blue.
            bitmap.eraseColor(listOf(Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW)[index % 4])
            return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        }
    }
}
