package com.selsarix.mobile

// Maps a list index to the content type of the candidate at that index.
internal class CandidateContentTypeOf(
    private val contentType: (PhotoCandidate) -> Any?,
    private val items: List<PhotoCandidate>,
) : (Int) -> Any? {
    /**
     * The index is read against the items list held here, so it must be below its size.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
