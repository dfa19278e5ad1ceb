/*
 * Optional capture time and GPS pair, merged field by field with a fallback.
 */
package com.selsarix.mobile

data class ManualExifMetadata(
    val capturedAtMillis: Long? = null,
    val gps: Pair<Double, Double>? = null,
) {
    /**
     * Non-null values here win over the fallback's.
     */
    fun mergeWith(fallback: ManualExifMetadata): ManualExifMetadata = ManualExifMetadata(
        capturedAtMillis = capturedAtMillis ?: fallback.capturedAtMillis,
        gps = gps ?: fallback.gps
    )
}
