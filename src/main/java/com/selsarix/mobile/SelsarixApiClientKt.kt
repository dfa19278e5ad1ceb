/*
 * Turns API JSON into app models and prepares photo bytes for upload. The JSON mappers share
 * optNullableString and toAbsoluteApiUrl, so every image URL is resolved against the API base and
 * checked against its origin. The upload helpers run in a chain: readContentBytes loads the bytes,
 * createJpegImage downscales and re-encodes them as JPEG, and sha256Hex can hash the result.
 * Problems are raised as exceptions, not returned as nulls. This covers missing keys read with
 * getString, a failed require and calls to error.
 */
package com.selsarix.mobile

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.URL
import java.security.MessageDigest
import org.json.JSONArray
import org.json.JSONObject

internal fun JSONObject.toUserProfileResult(baseUrl: String): UserProfileResult =
    UserProfileResult(
        id = getString("id"),
        displayName = getString("displayName"),
        profileImageUrl = optNullableString("profileImageUrl")?.toAbsoluteApiUrl(baseUrl),
        userCode = getString("userCode"),
    )

internal fun JSONObject.toUserAccount(baseUrl: String): UserAccount =
    UserAccount(
        id = getString("id"),
        displayName = getString("displayName"),
        profileImageUrl = optNullableString("profileImageUrl")?.toAbsoluteApiUrl(baseUrl),
        userCode = getString("userCode"),
    )

/**
 * Returns null for a missing key, a JSON null or a blank value, so "" and "  " both become null.
 */
internal fun JSONObject.optNullableString(name: String): String? {
    if (isNull(name)) {
        return null
    }
    return optString(name).takeIf { it.isNotBlank() }
}

// Resolves the URL against the API base and rejects anything outside the API's origin.
internal fun String.toAbsoluteApiUrl(baseUrl: String): String {
    val apiBase = URL(baseUrl)
    val imageUrl = URL(URL("$baseUrl/"), this)
    require(imageUrl.hasSameOriginAs(apiBase)) { "허용되지 않은 이미지 주소입니다." }
    return imageUrl.toString()
}

/**
 * The label is the first 8 characters of id, and capturedDate is the first 10 characters of
 * capturedAt. Coordinates go through getDouble, so they must be numeric. Missing reactions give an
 * empty list, and an off-origin image URL throws.
 */
internal fun JSONObject.toPhotoSummary(baseUrl: String): PhotoSummary =
    PhotoSummary(
        id = getString("id"),
        albumId = getString("albumId"),
        uploaderUserId = getString("uploaderUserId"),
        uploaderDisplayName = getString("uploaderDisplayName"),
        uploaderMarkerColor = getString("uploaderMarkerColor"),
        label = getString("id").take(8),
        thumbnailUrl = getString("thumbnailUrl").toAbsoluteApiUrl(baseUrl),
        imageUrl = getString("imageUrl").toAbsoluteApiUrl(baseUrl),
        capturedAt = getString("capturedAt"),
        capturedDate = getString("capturedAt").take(10),
        latitude = getDouble("latitude").toString(),
        longitude = getDouble("longitude").toString(),
        metadataSource = MetadataSource.fromApiValue(getString("metadataSource")),
        reactions =
            optJSONArray("reactions")?.mapObjects { reaction ->
                PhotoReactionSummary(
                    emoji = reaction.getString("emoji"),
                    count = reaction.getInt("count"),
                )
            } ?: emptyList(),
        myReaction = optNullableString("myReaction"),
    )

/**
 * Keeps array order and throws if any element is not a JSON object.
 */
internal fun <T> JSONArray.mapObjects(transform: (JSONObject) -> T): List<T> =
    List(length()) { index -> transform(getJSONObject(index)) }

/**
 * Expects a body of the form {"error":{"message":...}}. Any parse failure or missing key falls
 * back to a generic message that carries the status code.
 */
internal fun parseErrorMessage(
    text: String,
    statusCode: Int,
): String =
    runCatching {
        JSONObject(text)
            .getJSONObject("error")
            .getString("message")
    }.getOrElse { "API 요청에 실패했습니다. status=$statusCode" }

internal fun DataOutputStream.writeUtf8(value: String) {
    write(value.toByteArray(Charsets.UTF_8))
}

fun URL.hasSameOriginAs(other: URL): Boolean =
    protocol.equals(other.protocol, ignoreCase = true) &&
        host.equals(other.host, ignoreCase = true) &&
        effectivePort() == other.effectivePort()

private fun URL.effectivePort(): Int = if (port == -1) defaultPort else port

/**
 * Masking with 0xff keeps negative bytes from printing as sign-extended hex, so the output is
 * always 64 lowercase characters.
 */
fun sha256Hex(bytes: ByteArray): String {
    val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
    return digest.joinToString(separator = "") { byte -> "%02x".format(byte.toInt() and 0xff) }
}

internal fun readContentBytes(
    contentResolver: ContentResolver,
    uriString: String,
): ByteArray {
    val uri = Uri.parse(uriString)
    // A null stream from the resolver becomes an exception, and use closes the stream after
    // reading.
    return contentResolver.openInputStream(uri)?.use { it.readBytes() }
        ?: error("사진 파일을 읽을 수 없습니다.")
}

/**
 * Quality is fixed at 88, and the encoded dimensions are discarded.
 */
internal fun createThumbnailBytes(
    sourceBytes: ByteArray,
    maxSize: Int,
): ByteArray = createJpegImage(sourceBytes, maxSize, 88).bytes

internal fun createJpegImage(
    sourceBytes: ByteArray,
    maxSize: Int,
    quality: Int,
): ProcessedJpeg {
    val bitmap = BitmapFactory.decodeByteArray(sourceBytes, 0, sourceBytes.size)
        ?: error("사진 이미지를 처리할 수 없습니다.")
    // The smaller axis ratio is used, capped at 1, so images are never enlarged. For example,
    // 4000x3000 with maxSize 2048 gives scale 0.512 and a 2048x1536 result.
    val scale = minOf(maxSize.toFloat() / bitmap.width, maxSize.toFloat() / bitmap.height, 1f)
    // Very thin images can truncate to 0. For example, 10000x3 at 512 gives a height of 0.15,
    // which becomes 1.
    val targetWidth = (bitmap.width * scale).toInt().coerceAtLeast(1)
    val targetHeight = (bitmap.height * scale).toInt().coerceAtLeast(1)
    val scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true)
    // The dimensions are captured before the bitmaps are recycled below.
    val width = scaled.width
    val height = scaled.height
    return ByteArrayOutputStream().use { output ->
        scaled.compress(Bitmap.CompressFormat.JPEG, quality, output)
        // When no resize is needed, createScaledBitmap can return the source object itself, so it
        // is recycled only once, through bitmap.recycle.
        if (scaled !== bitmap) {
            scaled.recycle()
        }
        bitmap.recycle()
        ProcessedJpeg(
            bytes = output.toByteArray(),
            width = width,
            height = height,
        )
    }
}

/**
 * True when the bytes start with a JPEG, PNG or WebP signature.
 */
internal fun ByteArray.isAcceptedProfileImage(): Boolean {
    // The length check stops short arrays from indexing out of range, and toByte lets 0xFF match
    // the signed byte -1. The WebP test skips the 4-byte size field that sits between the two
    // markers.
    fun startsWith(offset: Int, vararg signature: Int) =
        size >= offset + signature.size && signature.indices.all { this[offset + it] == signature[it].toByte() }
    return startsWith(0, 0xFF, 0xD8, 0xFF) ||
        startsWith(0, 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A) ||
        (startsWith(0, 0x52, 0x49, 0x46, 0x46) && startsWith(8, 0x57, 0x45, 0x42, 0x50))
}

// The mobile upload form of a photo: a JPEG at most 2048 px on its longer side.
internal fun compressToMobileUploadJpeg(sourceBytes: ByteArray): ByteArray =
    createJpegImage(sourceBytes, maxSize = 2048, quality = 85).bytes
