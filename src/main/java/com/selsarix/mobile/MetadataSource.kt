/*
 * Metadata origins, each with a display label and an API string.
 */
package com.selsarix.mobile

enum class MetadataSource(
    val label: String,
    val apiValue: String
) {
    Exif("EXIF", "exif"),
    Manual("수동", "manual"),
    Mixed("혼합", "mixed");

    companion object {
        /**
         * Unmatched values fall back to Mixed.
         */
        fun fromApiValue(value: String): MetadataSource =
            entries.firstOrNull { it.apiValue == value } ?: Mixed
    }
}
