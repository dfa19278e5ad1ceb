/*
 * Pairs a list of photo candidates with a separate scanned count.
 */
package com.selsarix.mobile

data class MediaCandidateLoadResult(
    val candidates: List<PhotoCandidate>,
    val scannedCount: Int,
)
