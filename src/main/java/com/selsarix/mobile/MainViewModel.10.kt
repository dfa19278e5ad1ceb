package com.selsarix.mobile

import android.content.ContentUris
import android.content.pm.PackageManager
import android.database.Cursor
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.exifinterface.media.ExifInterface
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The trailing U+FE0F asks for emoji rather than text presentation.
 */
const val HEART_REACTION = "\u2764\uFE0F"

fun AppState.selectedCandidates(): List<PhotoCandidate> =
    candidates.filter { it.id in selectedCandidateIds }

fun AppState.correctionTargets(): List<PhotoCandidate> =
    correctionCandidateIds.mapNotNull { id -> candidates.find { it.id == id } }

fun AppState.canEditPhoto(photo: PhotoSummary?): Boolean {
    if (photo == null) return false
    val userId = selectedUser?.id ?: return false
    // Before the album detail loads, only the owner role from the summary grants access. Uploader
    // rights need the detail.
    val album = selectedAlbumDetail ?: return selectedAlbum?.role == "owner"
    return album.role == "owner" || (photo.uploaderUserId == userId && album.canUpload)
}

fun AppState.canDeletePhoto(photo: PhotoSummary?): Boolean {
    if (photo == null) return false
    val userId = selectedUser?.id ?: return false
    val album = selectedAlbumDetail ?: return selectedAlbum?.role == "owner"
    return album.role == "owner" || (photo.uploaderUserId == userId && album.canDelete)
}

private fun AppState.addLocationFilterOrNull(): MediaLocationFilter? {
    // Both coordinates must parse, or no location filter is applied at all.
    val latitude = addLatitude.toDoubleOrNull() ?: return null
    val longitude = addLongitude.toDoubleOrNull() ?: return null
    return MediaLocationFilter(latitude, longitude, addRadiusMeters)
}

private fun MainViewModel.loadMediaCandidates(
    startDate: String,
    endDate: String,
    locationFilter: MediaLocationFilter?,
): MediaCandidateLoadResult {
    val startAt = LocalDate.parse(startDate).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
    // Start of the day after endDate minus 1 ms, so the range covers all of endDate in the device
    // zone, and the check below includes both ends.
    val endAt = LocalDate.parse(endDate).plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 1
    val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    val projection = arrayOf(
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.DISPLAY_NAME,
        MediaStore.Images.Media.DATE_TAKEN,
        MediaStore.Images.Media.DATE_ADDED,
        MediaStore.Images.Media.DATE_MODIFIED,
        MediaStore.Images.Media.WIDTH,
        MediaStore.Images.Media.HEIGHT,
        MediaStore.Images.Media.SIZE,
    )
    val candidates = contentResolver.query(
        collection,
        projection,
        null,
        null,
        "${MediaStore.Images.Media.DATE_TAKEN} DESC, ${MediaStore.Images.Media.DATE_ADDED} DESC",
    )?.use { cursor ->
        val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
        val displayNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
        val dateTakenColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN)
        val dateAddedColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)
        val dateModifiedColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED)
        val widthColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH)
        val heightColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT)
        val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)
        val results = mutableListOf<PhotoCandidate>()
        var scanned = 0

        // Stops once 100 matching candidates have been collected.
        while (cursor.moveToNext() && results.size < 100) {
            scanned += 1
            val mediaStoreId = cursor.getLong(idColumn)
            val uri = ContentUris.withAppendedId(collection, mediaStoreId)
            // Tries DATE_TAKEN, then DATE_ADDED, then DATE_MODIFIED. A row with none of them
            // usable is skipped but still counts as scanned.
            val capturedAt = cursor.getLongOrNull(dateTakenColumn)?.normalizeMediaTimestamp()
                ?: cursor.getLongOrNull(dateAddedColumn)?.normalizeMediaTimestamp()
                ?: cursor.getLongOrNull(dateModifiedColumn)?.normalizeMediaTimestamp()
                ?: continue
            if (capturedAt < startAt || capturedAt > endAt) {
                continue
            }

            // EXIF is read only after the date check, so out-of-range rows never have their file
            // opened.
            val gps = readExifGps(uri)
            // With a location filter, images without EXIF GPS are dropped. Without one, they are
            // kept and marked Mixed.
            if (locationFilter != null && (gps == null || !locationFilter.contains(gps.first, gps.second))) {
                continue
            }

            results.add(
                PhotoCandidate(
                    id = uri.toString(),
                    dedupeKey = mediaDedupeKey(mediaStoreId),
                    label = cursor.getStringOrNull(displayNameColumn) ?: "사진",
                    uri = uri.toString(),
                    capturedAt = Instant.ofEpochMilli(capturedAt).toString(),
                    latitude = gps?.first?.toString(),
                    longitude = gps?.second?.toString(),
                    metadataSource = if (gps == null) MetadataSource.Mixed else MetadataSource.Exif,
                    width = cursor.getIntOrNull(widthColumn),
                    height = cursor.getIntOrNull(heightColumn),
                    sizeBytes = cursor.getLongOrNull(sizeColumn),
                ),
            )
        }

        MediaCandidateLoadResult(candidates = results, scannedCount = scanned)
    } ?: MediaCandidateLoadResult(candidates = emptyList(), scannedCount = 0)

    return candidates
}

private fun MainViewModel.loadManualCandidate(uri: Uri): PhotoCandidate {
    val mediaMetadata = readMediaMetadata(uri)
    val mediaStoreUri = mediaMetadata.mediaStoreId?.let {
        ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it)
    }
    val directExif = readExifMetadata(uri)
    val requiredOriginalExif = mediaStoreUri?.let { readExifMetadata(it) } ?: ManualExifMetadata()
    val exif = directExif.mergeWith(requiredOriginalExif)
    // The MediaStore date wins over the EXIF date when both exist.
    val capturedAt = mediaMetadata.capturedAtMillis ?: exif.capturedAtMillis
    val gps = exif.gps
    return PhotoCandidate(
        id = uri.toString(),
        dedupeKey = mediaMetadata.mediaStoreId?.let { mediaDedupeKey(it) } ?: uri.toString(),
        label = mediaMetadata.label ?: uri.lastPathSegment ?: "사진",
        uri = uri.toString(),
        capturedAt = capturedAt?.let { Instant.ofEpochMilli(it).toString() },
        latitude = gps?.first?.toString(),
        longitude = gps?.second?.toString(),
        metadataSource = if (capturedAt == null || gps == null) MetadataSource.Mixed else MetadataSource.Exif,
        width = mediaMetadata.width,
        height = mediaMetadata.height,
        sizeBytes = mediaMetadata.sizeBytes,
    )
}

private fun MainViewModel.readMediaMetadata(uri: Uri): ManualMediaMetadata {
    val fallbackId = mediaStoreImageIdFromUri(uri)
    val directMetadata = readMediaMetadataFromUri(uri)
    val direct = directMetadata.copy(mediaStoreId = directMetadata.mediaStoreId ?: fallbackId)
    // The image is queried again through its MediaStore URI. Values from the original URI win
    // field by field.
    val mediaStore = fallbackId?.let {
        val mediaStoreUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it)
        readMediaMetadataFromUri(mediaStoreUri).copy(mediaStoreId = it)
    } ?: ManualMediaMetadata()

    return ManualMediaMetadata(
        mediaStoreId = direct.mediaStoreId ?: mediaStore.mediaStoreId,
        label = direct.label ?: mediaStore.label,
        capturedAtMillis = direct.capturedAtMillis ?: mediaStore.capturedAtMillis,
        width = direct.width ?: mediaStore.width,
        height = direct.height ?: mediaStore.height,
        sizeBytes = direct.sizeBytes ?: mediaStore.sizeBytes,
    )
}

/**
 * A null projection returns whatever columns the provider has. The getColumn*OrNull helpers return
 * null for absent ones, and any exception yields empty metadata.
 */
private fun MainViewModel.readMediaMetadataFromUri(uri: Uri): ManualMediaMetadata = runCatching {
    contentResolver.query(uri, null, null, null, null)?.use { cursor ->
        if (!cursor.moveToFirst()) {
            return@runCatching ManualMediaMetadata()
        }

        val capturedAt = cursor.getColumnLongOrNull(MediaStore.Images.Media.DATE_TAKEN)?.normalizeMediaTimestamp()
            ?: cursor.getColumnLongOrNull(MediaStore.Images.Media.DATE_ADDED)?.normalizeMediaTimestamp()
            ?: cursor.getColumnLongOrNull(MediaStore.Images.Media.DATE_MODIFIED)?.normalizeMediaTimestamp()

        ManualMediaMetadata(
            mediaStoreId = cursor.getColumnLongOrNull(MediaStore.Images.Media._ID),
            label = cursor.getColumnStringOrNull(MediaStore.Images.Media.DISPLAY_NAME)
                ?: cursor.getColumnStringOrNull(OpenableColumns.DISPLAY_NAME),
            capturedAtMillis = capturedAt,
            width = cursor.getColumnIntOrNull(MediaStore.Images.Media.WIDTH),
            height = cursor.getColumnIntOrNull(MediaStore.Images.Media.HEIGHT),
            sizeBytes = cursor.getColumnLongOrNull(MediaStore.Images.Media.SIZE)
                ?: cursor.getColumnLongOrNull(OpenableColumns.SIZE),
        )
    }
}.getOrNull() ?: ManualMediaMetadata()

private fun MainViewModel.readExifGps(uri: Uri): Pair<Double, Double>? = runCatching {
    // On Q and later, MediaStore redacts EXIF location unless the original is requested. Any
    // failure, including a missing permission, yields null GPS.
    val readableUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        MediaStore.setRequireOriginal(uri)
    } else {
        uri
    }
    contentResolver.openInputStream(readableUri)?.use { input ->
        ExifInterface(input).latLong?.let { it[0] to it[1] }
    }
}.getOrNull()

private fun MainViewModel.readExifMetadata(uri: Uri): ManualExifMetadata = runCatching {
    // Same original-file request as readExifGps. Any failure gives empty metadata rather than
    // throwing.
    val readableUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        MediaStore.setRequireOriginal(uri)
    } else {
        uri
    }
    contentResolver.openInputStream(readableUri)?.use { input ->
        val exif = ExifInterface(input)
        ManualExifMetadata(
            capturedAtMillis = exifDateToMillis(
                value = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL)
                    ?: exif.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED)
                    ?: exif.getAttribute(ExifInterface.TAG_DATETIME),
                offset = exif.getAttribute(ExifInterface.TAG_OFFSET_TIME_ORIGINAL)
                    ?: exif.getAttribute(ExifInterface.TAG_OFFSET_TIME_DIGITIZED)
                    ?: exif.getAttribute(ExifInterface.TAG_OFFSET_TIME),
            ),
            gps = exif.latLong?.let { it[0] to it[1] },
        )
    } ?: ManualExifMetadata()
}.getOrDefault(ManualExifMetadata())

private fun MainViewModel.lastKnownDeviceLocation(): Location? {
    // Either fine or coarse permission is enough.
    val hasLocationPermission = application.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) ==
        PackageManager.PERMISSION_GRANTED ||
        application.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) ==
        PackageManager.PERMISSION_GRANTED
    if (!hasLocationPermission) return null
    // Picks the most recent fix among all enabled providers.
    return runCatching {
        val manager = application.getSystemService(LocationManager::class.java) ?: return@runCatching null
        // Only enabled providers are asked. A provider that throws is skipped, and null is
        // returned when none has a fix.
        manager.getProviders(true)
            .mapNotNull { provider -> runCatching { manager.getLastKnownLocation(provider) }.getOrNull() }
            .maxByOrNull { it.time }
    }.getOrNull()
}

/**
 * Locale.US keeps "." as the decimal separator regardless of device locale.
 */
private fun formatLocationCoordinate(value: Double): String = String.format(Locale.US, "%.7f", value)

// Resolves a MediaStore image id from a document URI ("type:id") or a media content URI.
private fun mediaStoreImageIdFromUri(uri: Uri): Long? {
    val documentId = runCatching { DocumentsContract.getDocumentId(uri) }.getOrNull()
    if (documentId != null) {
        // Takes the part after ":" or the whole id when there is no colon; for example, "image:42"
        // and "42" both give 42. A non-numeric id falls through to the authority check.
        val imageId = documentId.substringAfter(":", documentId).toLongOrNull()
        if (imageId != null) return imageId
    }
    val authority = uri.authority.orEmpty()
    // parseId reads the last path segment and throws on a non-number, which becomes null here.
    return if (authority.contains("media", ignoreCase = true)) {
        runCatching { ContentUris.parseId(uri) }.getOrNull()
    } else {
        null
    }
}

private fun Cursor.getStringOrNull(columnIndex: Int): String? =
    if (isNull(columnIndex)) null else getString(columnIndex)

private fun Cursor.getLongOrNull(columnIndex: Int): Long? =
    if (isNull(columnIndex)) null else getLong(columnIndex)

private fun Cursor.getIntOrNull(columnIndex: Int): Int? =
    if (isNull(columnIndex)) null else getInt(columnIndex)

private fun Cursor.getDoubleOrNull(columnIndex: Int): Double? =
    if (isNull(columnIndex)) null else getDouble(columnIndex)

private fun Cursor.getColumnStringOrNull(columnName: String): String? {
    val columnIndex = getColumnIndex(columnName)
    return if (columnIndex < 0 || isNull(columnIndex)) null else getString(columnIndex)
}

private fun Cursor.getColumnLongOrNull(columnName: String): Long? {
    val columnIndex = getColumnIndex(columnName)
    return if (columnIndex < 0 || isNull(columnIndex)) null else getLong(columnIndex)
}

private fun Cursor.getColumnIntOrNull(columnName: String): Int? {
    val columnIndex = getColumnIndex(columnName)
    return if (columnIndex < 0 || isNull(columnIndex)) null else getInt(columnIndex)
}

private fun exifDateToMillis(value: String?, offset: String?): Long? {
    if (value.isNullOrBlank()) return null
    if (!offset.isNullOrBlank()) {
        runCatching {
            // This return leaves exifDateToMillis directly. A parse failure falls through to the
            // zone-less parse below. The offset is appended as text so that "XXX" matches a form
            // like "+09:00".
            return OffsetDateTime.parse(
                value + offset,
                DateTimeFormatter.ofPattern("yyyy:MM:dd HH:mm:ssXXX"),
            ).toInstant().toEpochMilli()
        }
    }
    // Without a usable offset, the EXIF time is read as local time in the device zone.
    return runCatching {
        LocalDateTime.parse(value, DateTimeFormatter.ofPattern("yyyy:MM:dd HH:mm:ss"))
            .atZone(ZoneId.systemDefault())
            .toInstant()
            .toEpochMilli()
    }.getOrNull()
}

// Values below 1e11 are treated as seconds and converted to milliseconds.
private fun Long.normalizeMediaTimestamp(): Long? =
    when {
        // Zero or negative gives null, so the caller falls through to the next date column.
        this <= 0L -> null
        // Below 1e11 the value is taken as seconds; for example, 1_700_000_000 becomes
        // 1_700_000_000_000 ms. Millisecond values already exceed 1e11.
        this < 100_000_000_000L -> this * 1_000L
        else -> this
    }

private fun mediaDedupeKey(mediaStoreId: Long): String = "media:$mediaStoreId"
