/*
 * Holds the key, title and photo list that a marker produces through toSelection.
 */
package com.selsarix.mobile

internal data class PhotoMapSelection(
    val key: String,
    val title: String,
    val photos: List<PhotoSummary>
)
