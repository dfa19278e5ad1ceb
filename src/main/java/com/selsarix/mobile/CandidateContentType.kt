package com.selsarix.mobile

// Default content type for candidate list items: none.
internal object CandidateContentType : (PhotoCandidate) -> Any? {
    /**
     * Every candidate gets the same null type, so all rows count as one kind.
     */
    override fun invoke(candidate: PhotoCandidate): Any? = null
}
