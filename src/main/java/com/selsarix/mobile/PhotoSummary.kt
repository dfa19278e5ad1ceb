/*
 * Carries one photo's album, uploader, image URLs, capture time and location, with its reaction
 * tallies.
 */
package com.selsarix.mobile

/**
 * Coordinates stay Strings here; reactions default to an empty list and myReaction to null.
 */
data class PhotoSummary(
    val id: String,
    val albumId: String,
    val uploaderUserId: String,
    val uploaderDisplayName: String,
    val uploaderMarkerColor: String,
    val label: String,
    val thumbnailUrl: String,
    val imageUrl: String,
    val capturedAt: String,
    val capturedDate: String,
    val latitude: String,
    val longitude: String,
    val metadataSource: MetadataSource,
    val reactions: List<PhotoReactionSummary> = emptyList(),
    val myReaction: String? = null,
)
