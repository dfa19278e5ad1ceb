/*
 * Checks whether a photo's coordinates fall within a radius of a center point.
 */
package com.selsarix.mobile

import android.location.Location

data class MediaLocationFilter(
    val latitude: Double,
    val longitude: Double,
    val radiusMeters: Int,
) {
    fun contains(photoLatitude: Double, photoLongitude: Double): Boolean {
        val result = FloatArray(1)
        Location.distanceBetween(
            latitude,
            longitude,
            photoLatitude,
            photoLongitude,
            result
        )
        // Distance is in meters; a distance equal to the radius counts as inside.
        return result[0] <= radiusMeters
    }
}
