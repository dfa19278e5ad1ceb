package com.selsarix.mobile

// Maps a list index to the key of the candidate at that index.
internal class CandidateKeyOf(
    private val key: (PhotoCandidate) -> Any,
    private val items: List<PhotoCandidate>,
) : (Int) -> Any {
    /**
     * The index must be within items. Keys must be distinct, as lazy lists reject duplicates.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
