/*
 * Uploads a profile picture: the image at the URI is shrunk to a JPEG of at most 512 px and posted
 * as the only part, named "profile.jpg". The response's "data" object becomes a UserProfileResult,
 * with its image URL resolved against baseUrl.
 */
package com.selsarix.mobile

import android.content.ContentResolver
import android.net.Uri

internal suspend fun SelsarixApiClient.uploadMyProfileImage(
    contentResolver: ContentResolver,
    uri: Uri,
    userId: String,
): UserProfileResult {
    val sourceBytes = readContentBytes(contentResolver, uri.toString())
    val thumbnailBytes = createThumbnailBytes(sourceBytes, maxSize = 512)
    val json =
        postMultipart(
            url = "$baseUrl/me/profile-image",
            userId = userId,
            fields = emptyMap(),
            files =
                listOf(
                    MultipartFile(
                        fieldName = "file",
                        fileName = "profile.jpg",
                        contentType = "image/jpeg",
                        bytes = thumbnailBytes,
                    ),
                ),
        )
    return json.getJSONObject("data").toUserProfileResult(baseUrl)
}
