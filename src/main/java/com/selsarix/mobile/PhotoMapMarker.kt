/*
 * Turns one or more photos at a map position into a marker, which picks its own color and converts
 * into a selection for display.
 */
package com.selsarix.mobile

import android.graphics.Color

internal data class PhotoMapMarker(
    val key: String,
    val latitude: Double,
    val longitude: Double,
    val photos: List<PhotoSummary>,
    val isCluster: Boolean
) {
    /**
     * Parses the first photo's uploader color; an empty list, a null color or a string that fails
     * to parse falls back to a fixed blue.
     */
    val markerColor: Int
        get() = runCatching {
            photos.firstOrNull()?.uploaderMarkerColor?.let { Color.parseColor(it) }
        }.getOrNull() ?: Color.rgb(30, 136, 229)

    /**
     * The title depends on isCluster and the photo count, and photos are ordered by capturedAt,
     * descending.
     */
    fun toSelection(): PhotoMapSelection = PhotoMapSelection(
        key = key,
        title = if (isCluster) "이 영역의 사진 ${photos.size}장" else "이 위치의 사진 ${photos.size}장",
        photos = photos.sortedByDescending { it.capturedAt }
    )
}
