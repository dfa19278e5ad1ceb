package com.selsarix.mobile

/**
 * Its coordinates are Doubles, while PhotoSummary keeps them as Strings.
 */
internal data class PhotoMapSpot(
    val key: String,
    val latitude: Double,
    val longitude: Double,
    val photos: List<PhotoSummary>,
)
