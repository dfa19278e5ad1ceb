/*
 * Describes one candidate photo with its metadata kept as nullable strings; dedupeKey equals id
 * unless another key is passed.
 */
package com.selsarix.mobile

data class PhotoCandidate(
    val id: String,
    val dedupeKey: String = id,
    val label: String,
    val uriString: String,
    val capturedAt: String?,
    val latitude: String?,
    val longitude: String?,
    val metadataSource: MetadataSource,
    val width: Int?,
    val height: Int?,
    val sizeBytes: Long?
) {
    /**
     * True when capturedAt, latitude or longitude is null or blank, so a single missing field is
     * enough.
     */
    val needsCorrection: Boolean
        get() = capturedAt.isNullOrBlank() || latitude.isNullOrBlank() || longitude.isNullOrBlank()
}
