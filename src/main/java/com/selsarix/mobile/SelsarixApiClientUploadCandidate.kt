/*
 * Sends one photo candidate to an upload session as a multipart request. Both uploaded images are
 * re-encoded from the same source bytes: a full image of at most 2048 px at quality 85, and a
 * thumbnail of at most 512 px at quality 88. The hash, width and height sent describe the
 * re-encoded full JPEG, not the source file.
 */
package com.selsarix.mobile

import android.content.ContentResolver
import org.json.JSONObject

internal suspend fun SelsarixApiClient.uploadCandidate(
    contentResolver: ContentResolver,
    candidate: PhotoCandidate,
    sessionId: String,
    uploaderUserId: String,
    index: Int,
): JSONObject {
    val sourceBytes = readContentBytes(contentResolver, candidate.uriString)
    val originalJpeg = createJpegImage(sourceBytes, maxSize = 2048, quality = 85)
    val thumbnail = createJpegImage(sourceBytes, maxSize = 512, quality = 88)
    val fileHash = sha256Hex(originalJpeg.bytes)
    // requireNotNull throws when capturedAt, latitude or longitude is missing, and this happens
    // only after both images are encoded. A blank label falls back to a name such as
    // "photo-3.jpg".
    return postMultipart(
        url = "$baseUrl/upload-sessions/$sessionId/items",
        userId = uploaderUserId,
        fields =
            mapOf(
                "localFileId" to candidate.id,
                "fileHash" to fileHash,
                "capturedAt" to requireNotNull(candidate.capturedAt),
                "latitude" to requireNotNull(candidate.latitude),
                "longitude" to requireNotNull(candidate.longitude),
                "metadataSource" to candidate.metadataSource.apiValue,
                "width" to originalJpeg.width.toString(),
                "height" to originalJpeg.height.toString(),
            ),
        files =
            listOf(
                MultipartFile(
                    fieldName = "file",
                    fileName = candidate.label.takeIf { it.isNotBlank() } ?: "photo-$index.jpg",
                    contentType = "image/jpeg",
                    bytes = originalJpeg.bytes,
                ),
                MultipartFile(
                    fieldName = "thumbnail",
                    fileName = "thumb-$index.jpg",
                    contentType = "image/jpeg",
                    bytes = thumbnail.bytes,
                ),
            ),
    )
}
