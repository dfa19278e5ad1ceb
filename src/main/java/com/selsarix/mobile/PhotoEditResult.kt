/*
 * Carries the corrected time and coordinates for the photo with this id, all of them non-null.
 */
package com.selsarix.mobile

data class PhotoEditResult(
    val id: String,
    val capturedAt: String,
    val latitude: String,
    val longitude: String,
    val metadataSource: MetadataSource
)
