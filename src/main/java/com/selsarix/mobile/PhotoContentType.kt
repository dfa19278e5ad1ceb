package com.selsarix.mobile

// Default content type for download list items: none.
internal object PhotoContentType : (PhotoSummary) -> Any? {
    /**
     * Null for every photo, so all download rows share one type.
     */
    override fun invoke(photo: PhotoSummary): Any? = null
}
