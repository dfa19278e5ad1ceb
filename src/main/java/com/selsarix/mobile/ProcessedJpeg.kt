/*
 * Holds JPEG bytes together with integer width and height.
 */
package com.selsarix.mobile

internal data class ProcessedJpeg(
    val bytes: ByteArray,
    val width: Int,
    val height: Int,
)
