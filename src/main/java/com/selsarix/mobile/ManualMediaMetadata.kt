/*
 * Carries optional media details; every field defaults to null, so any subset may be set.
 */
package com.selsarix.mobile

data class ManualMediaMetadata(
    val mediaStoreId: Long? = null,
    val label: String? = null,
    val capturedAtMillis: Long? = null,
    val width: Int? = null,
    val height: Int? = null,
    val sizeBytes: Long? = null,
)
