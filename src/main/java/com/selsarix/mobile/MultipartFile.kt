/*
 * One multipart upload part: field, file name, content type, bytes.
 */
package com.selsarix.mobile

data class MultipartFile(
    val fieldName: String,
    val fileName: String,
    val contentType: String,
    val bytes: ByteArray
)
