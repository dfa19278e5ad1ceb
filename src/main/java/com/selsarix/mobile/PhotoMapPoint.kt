/*
 * Pairs a photo with its coordinates as doubles for placing it on the map.
 */
package com.selsarix.mobile

internal data class PhotoMapPoint(
    val photo: PhotoSummary,
    val latitude: Double,
    val longitude: Double
)
