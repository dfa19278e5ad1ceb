/*
 * Wraps a photo-album REST API for the mobile app. Each public suspend method builds a URL from
 * baseUrl, sends it through one of the JSON helpers, postMultipart or requestBytes, and maps the
 * JSON reply into app model objects. All traffic uses HttpURLConnection on Dispatchers.IO, is
 * limited to the configured HTTPS origin by openApiConnection, and carries the bearer token held
 * in ActiveApiSession.token. Login is the only call that runs without a token, and its returned
 * sessionToken must be passed to setSessionToken before any other call succeeds. Photo uploads
 * follow the order createUploadSession, then uploadCandidate for each photo, then
 * completeUploadSession.
 */
package com.selsarix.mobile

import android.content.ContentResolver
import android.net.Uri
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The default baseUrl has no trailing slash, and every endpoint is appended as "$baseUrl/...", so
 * a custom baseUrl should also be passed without one.
 */
class SelsarixApiClient(
    internal val baseUrl: String = "https://api.sample-photos.example".trimEnd('/')
) {
    /**
     * Parsed once so every request URL can be compared against it; a malformed baseUrl makes the
     * URL constructor throw MalformedURLException and construction fails.
     */
    private val apiOrigin = URL(baseUrl)

    init {
        // Rejects any non-https baseUrl at construction with IllegalArgumentException.
        require(apiOrigin.protocol == "https") {
            "API 주소는 HTTPS여야 합니다."
        }
    }

    fun setSessionToken(token: String?) {
        // Every authenticated request reads ActiveApiSession.token at the moment it is built, so a
        // new token takes effect on the next call without recreating the client.
        ActiveApiSession.token = token
    }

    suspend fun loginWithNaver(accessToken: String): NaverLoginResult {
        // useSession = false lets this request go out with no Authorization header even when no
        // token is stored; the returned sessionToken is not stored here, so the caller must pass
        // it to setSessionToken.
        val response = postJson(
            "$baseUrl/auth/naver",
            userId = null,
            body = JSONObject().put("accessToken", accessToken),
            useSession = false
        ).getJSONObject("data")
        // Both data and data.user are required; a missing key makes getJSONObject throw
        // JSONException rather than return a partial result.
        val userJson = response.getJSONObject("user")

        return NaverLoginResult(
            sessionToken = response.getString("sessionToken"),
            expiresAt = response.getString("expiresAt"),
            user = userJson.toUserAccount(baseUrl)
        )
    }

    /**
     * Reads the signed-in user from data and needs a stored token, because getJson always sends
     * the session.
     */
    suspend fun getMyProfile(): UserAccount =
        getJson("$baseUrl/me")
            .getJSONObject("data")
            .toUserAccount(baseUrl)

    suspend fun getStorage(): StorageSummary {
        val data = getJson("$baseUrl/storage").getJSONObject("data")
        // All three byte counts and each product field use strict getters, so a missing or
        // non-numeric value throws JSONException instead of defaulting to zero.
        return StorageSummary(
            usedBytes = data.getLong("usedBytes"),
            limitBytes = data.getLong("limitBytes"),
            availableBytes = data.getLong("availableBytes"),
            products = data.getJSONArray("products").mapObjects { product ->
                StorageProduct(
                    id = product.getString("id"),
                    bytes = product.getLong("bytes"),
                    priceKrw = product.getInt("priceKrw"),
                    label = product.getString("label")
                )
            }
        )
    }

    suspend fun logout() {
        // Sent with the current token and no body, so no Content-Type is set; a blank 2xx reply is
        // accepted because the result is ignored.
        postJson("$baseUrl/auth/logout", userId = null, body = null)
    }

    suspend fun updateMyDisplayName(userId: String, displayName: String): UserProfileResult {
        val data = patchJson(
            url = "$baseUrl/me",
            userId = userId,
            body = JSONObject().put("displayName", displayName)
        ).getJSONObject("data")
        return data.toUserProfileResult(baseUrl)
    }

    suspend fun uploadMyProfileImage(
        contentResolver: ContentResolver,
        userId: String,
        uri: Uri
    ): UserProfileResult = withContext(Dispatchers.IO) {
        // The whole image is read into memory before any check; a null stream from the resolver
        // becomes an IllegalStateException.
        val bytes = contentResolver.openInputStream(uri)?.use { input ->
            input.readBytes()
        } ?: error("프로필 사진을 열지 못했습니다.")
        // 2 * 1024 * 1024 is 2,097,152 bytes, so a 2,097,153-byte file fails here with
        // IllegalArgumentException before any network call.
        require(bytes.size <= 2 * 1024 * 1024) { "프로필 사진은 2MB 이하만 등록할 수 있습니다." }
        // The byte content itself, not the Uri or its declared type, must pass
        // isAcceptedProfileImage.
        require(bytes.isAcceptedProfileImage()) { "JPEG, PNG, WebP 사진만 등록할 수 있습니다." }

        // Sent as a single file part named photo with no text fields, through the same multipart
        // writer that photo uploads use, labelled with the type that the signature shows.
        val (fileName, contentType) = when (bytes[0]) {
            0x89.toByte() -> "profile.png" to "image/png"
            0x52.toByte() -> "profile.webp" to "image/webp"
            else -> "profile.jpg" to "image/jpeg"
        }
        postMultipart(
            url = "$baseUrl/me/profile-image",
            userId = userId,
            fields = emptyMap(),
            files = listOf(
                MultipartFile(fieldName = "photo", fileName = fileName, contentType = contentType, bytes = bytes)
            )
        ).getJSONObject("data").toUserProfileResult(baseUrl)
    }

    suspend fun deleteMyProfileImage(userId: String): UserProfileResult {
        // The updated profile is read from data, so a blank 2xx reply here makes getJSONObject
        // throw JSONException.
        val data = deleteJson("$baseUrl/me/profile-image", userId).getJSONObject("data")
        return data.toUserProfileResult(baseUrl)
    }

    suspend fun getAlbums(userId: String, type: AlbumType): List<AlbumSummary> {
        // type.apiValue is inserted into the query as is, with no URL encoding.
        val response = getJson("$baseUrl/albums?type=${type.apiValue}", userId)
        val items = response.getJSONArray("items")
        // The list sits under items at the top level, not under data. Each item needs id, type,
        // name, role, both counts and updatedAt. A missing, JSON null or blank coverPhotoId or
        // description becomes null, and an absent memberPreviews array becomes an empty list.
        return items.mapObjects { item ->
            AlbumSummary(
                id = item.getString("id"),
                type = item.getString("type"),
                name = item.getString("name"),
                role = item.getString("role"),
                photoCount = item.getInt("photoCount"),
                memberCount = item.getInt("memberCount"),
                coverPhotoId = item.optNullableString("coverPhotoId"),
                description = item.optNullableString("description"),
                memberPreviews = item.optJSONArray("memberPreviews")?.mapObjects { member ->
                    AlbumMemberPreview(
                        userId = member.getString("userId"),
                        displayName = member.getString("displayName"),
                        profileImageUrl = member.optNullableString("profileImageUrl")?.toAbsoluteApiUrl(baseUrl)
                    )
                } ?: emptyList(),
                updatedAt = item.getString("updatedAt")
            )
        }
    }

    suspend fun getAlbumDetail(userId: String, albumId: String): AlbumDetail {
        val data = getJson("$baseUrl/albums/$albumId", userId).getJSONObject("data")
        // Permissions sit in a nested permissions object; all four flags are required booleans and
        // are copied flat onto AlbumDetail.
        val permissions = data.getJSONObject("permissions")
        return AlbumDetail(
            id = data.getString("id"),
            type = data.getString("type"),
            name = data.getString("name"),
            role = data.getString("role"),
            canView = permissions.getBoolean("canView"),
            canUpload = permissions.getBoolean("canUpload"),
            canDownload = permissions.getBoolean("canDownload"),
            canDelete = permissions.getBoolean("canDelete"),
            photoCount = data.getInt("photoCount"),
            memberCount = data.getInt("memberCount")
        )
    }

    suspend fun createAlbum(userId: String, type: AlbumType, name: String): CreatedAlbum {
        // The album type is sent by its apiValue; the reply's data must echo id, type, name and
        // role, or JSONException is thrown.
        val data = postJson(
            url = "$baseUrl/albums",
            userId = userId,
            body = JSONObject()
                .put("type", type.apiValue)
                .put("name", name)
        ).getJSONObject("data")
        return CreatedAlbum(
            id = data.getString("id"),
            type = data.getString("type"),
            name = data.getString("name"),
            role = data.getString("role")
        )
    }

    suspend fun updateAlbum(userId: String, albumId: String, name: String) {
        // The reply is ignored, so only a non-2xx status signals failure.
        patchJson(
            url = "$baseUrl/albums/$albumId",
            userId = userId,
            body = JSONObject().put("name", name)
        )
    }

    suspend fun createPublicShare(userId: String, albumId: String): PublicShareResult {
        // An empty JSON object is sent rather than null, so the request still carries a body with
        // a JSON Content-Type.
        val data = postJson(
            url = "$baseUrl/albums/$albumId/public-share",
            userId = userId,
            body = JSONObject()
        ).getJSONObject("data")
        // Only the share URL string is read from the reply.
        return PublicShareResult(data.getString("url"))
    }

    suspend fun revokePublicShare(userId: String, albumId: String) {
        deleteJson("$baseUrl/albums/$albumId/public-share", userId)
    }

    suspend fun updateAlbumCover(userId: String?, albumId: String, photoId: String) {
        // Each PATCH to the album path carries one field, so cover, description and name are
        // changed by separate requests to the same endpoint.
        patchJson("$baseUrl/albums/$albumId", userId, JSONObject().put("coverPhotoId", photoId))
    }

    suspend fun updateAlbumDescription(userId: String?, albumId: String, description: String?) {
        patchJson("$baseUrl/albums/$albumId", userId, JSONObject().put("description", description ?: JSONObject.NULL))
    }

    suspend fun deleteAlbum(userId: String, albumId: String) {
        deleteJson("$baseUrl/albums/$albumId", userId)
    }

    /**
     * Like getAlbums, members are read from items at the top level of the reply; every permission
     * flag must be present.
     */
    suspend fun getAlbumMembers(userId: String, albumId: String): List<SharedAlbumMember> =
        getJson("$baseUrl/albums/$albumId/members", userId).getJSONArray("items").mapObjects { item ->
            SharedAlbumMember(
                id = item.getString("id"),
                userId = item.getString("userId"),
                displayName = item.getString("displayName"),
                role = item.getString("role"),
                canView = item.getBoolean("canView"),
                canUpload = item.getBoolean("canUpload"),
                canDownload = item.getBoolean("canDownload"),
                canDelete = item.getBoolean("canDelete")
            )
        }

    suspend fun updateAlbumMember(
        userId: String,
        albumId: String,
        memberId: String,
        canView: Boolean,
        canUpload: Boolean,
        canDownload: Boolean,
        canDelete: Boolean
    ) {
        // All four permission flags are always sent together, so the caller must pass the full
        // set, not just the one that changed.
        patchJson(
            "$baseUrl/albums/$albumId/members/$memberId",
            userId,
            JSONObject()
                .put("canView", canView)
                .put("canUpload", canUpload)
                .put("canDownload", canDownload)
                .put("canDelete", canDelete)
        )
    }

    suspend fun removeAlbumMember(userId: String, albumId: String, memberId: String) {
        deleteJson("$baseUrl/albums/$albumId/members/$memberId", userId)
    }

    /**
     * The invites list also sits under items, and each invite must carry all four permission
     * booleans.
     */
    suspend fun getAlbumInvites(userId: String, albumId: String): List<SentAlbumInvite> =
        getJson("$baseUrl/albums/$albumId/invites", userId).getJSONArray("items").mapObjects { item ->
            SentAlbumInvite(
                id = item.getString("id"),
                inviteeName = item.getString("inviteeName"),
                inviteeUserCode = item.getString("inviteeUserCode"),
                canView = item.getBoolean("canView"),
                canUpload = item.getBoolean("canUpload"),
                canDownload = item.getBoolean("canDownload"),
                canDelete = item.getBoolean("canDelete")
            )
        }

    suspend fun createAlbumInvite(
        userId: String,
        albumId: String,
        userCode: String,
        canView: Boolean,
        canUpload: Boolean,
        canDownload: Boolean,
        canDelete: Boolean
    ) {
        // The invitee is identified by userCode; the reply is ignored.
        postJson(
            "$baseUrl/albums/$albumId/invites",
            userId,
            JSONObject()
                .put("userCode", userCode)
                .put("canView", canView)
                .put("canUpload", canUpload)
                .put("canDownload", canDownload)
                .put("canDelete", canDelete)
        )
    }

    suspend fun cancelAlbumInvite(userId: String, albumId: String, inviteId: String) {
        // Cancelling is a bodyless POST to a cancel action on the invite, not a DELETE.
        postJson("$baseUrl/albums/$albumId/invites/$inviteId/cancel", userId, body = null)
    }

    suspend fun getMyInvites(userId: String): List<ReceivedAlbumInvite> =
        getJson("$baseUrl/invites", userId).getJSONArray("items").mapObjects { item ->
            ReceivedAlbumInvite(
                id = item.getString("id"),
                albumId = item.getString("albumId"),
                albumName = item.getString("albumName"),
                inviterName = item.getString("inviterName"),
                canView = item.getBoolean("canView"),
                canUpload = item.getBoolean("canUpload"),
                canDownload = item.getBoolean("canDownload"),
                canDelete = item.getBoolean("canDelete")
            )
        }

    suspend fun acceptInvite(userId: String, inviteId: String): String {
        // Only data.albumId is read from the reply and returned.
        val data = postJson("$baseUrl/invites/$inviteId/accept", userId, body = null).getJSONObject("data")
        return data.getString("albumId")
    }

    suspend fun rejectInvite(userId: String, inviteId: String) {
        postJson("$baseUrl/invites/$inviteId/reject", userId, body = null)
    }

    suspend fun getPhotos(userId: String, albumId: String): List<PhotoSummary> {
        // size=100 is constant and only one request is made, so only what the server returns for
        // that single call is mapped.
        val response = getJson("$baseUrl/albums/$albumId/photos?size=100", userId)
        val items = response.getJSONArray("items")
        return items.mapObjects { item ->
            item.toPhotoSummary(baseUrl)
        }
    }

    suspend fun downloadPhotoBytes(userId: String, photoId: String): ByteArray {
        // Returns the raw body bytes rather than JSON, through requestBytes with its longer
        // 30-second read timeout.
        return requestBytes("$baseUrl/photos/$photoId/download", userId)
    }

    suspend fun setPhotoReaction(
        userId: String,
        photoId: String,
        emoji: String
    ) {
        // Uses PUT on the per-photo reaction path, while removePhotoReaction sends DELETE to the
        // same path.
        putJson(
            url = "$baseUrl/photos/$photoId/reaction",
            userId = userId,
            body = JSONObject()
                .put("emoji", emoji)
        )
    }

    suspend fun removePhotoReaction(userId: String, photoId: String) {
        deleteJson("$baseUrl/photos/$photoId/reaction", userId)
    }

    suspend fun createUploadSession(
        userId: String,
        albumId: String,
        totalCount: Int
    ): String {
        // The returned id is the sessionId that uploadCandidate and completeUploadSession need;
        // totalCount is sent when the session is opened.
        val response = postJson(
            url = "$baseUrl/upload-sessions",
            userId = userId,
            body = JSONObject()
                .put("albumId", albumId)
                .put("totalCount", totalCount)
        )
        return response.getJSONObject("data").getString("id")
    }

    suspend fun uploadCandidate(
        contentResolver: ContentResolver,
        userId: String,
        sessionId: String,
        candidate: PhotoCandidate,
        index: Int
    ): JSONObject = withContext(Dispatchers.IO) {
        // The original file is read fully into memory; a null stream raises IllegalStateException
        // naming the file.
        val bytes = contentResolver.openInputStream(Uri.parse(candidate.uriString))?.use { input ->
            input.readBytes()
        } ?: error("${candidate.label} 파일을 열지 못했습니다.")
        val originalMimeType = contentResolver.getType(Uri.parse(candidate.uriString)) ?: "image/jpeg"
        val isImage = originalMimeType.lowercase().startsWith("image/")
        val uploadMimeType = if (isImage) "image/jpeg" else originalMimeType
        val uploadBytes = if (isImage) compressToMobileUploadJpeg(bytes) else bytes
        // 80 * 1024 * 1024 is 83,886,080 bytes, checked on the bytes actually sent, after
        // compression.
        require(uploadBytes.size <= 80 * 1024 * 1024) {
            "${candidate.label} 압축본이 80MB를 넘어 업로드할 수 없습니다. (${uploadBytes.size} bytes)"
        }
        // A missing capture time fails here, after the file has already been read and compressed.
        requireNotNull(candidate.capturedAt) { "${candidate.label} 촬영 시각이 없습니다." }
        // An image's file part is named photo-(index + 1), so index 0 becomes photo-1.jpg; other
        // files keep their name. The raw reply JSON is returned to the caller.
        postMultipart(
            url = "$baseUrl/upload-sessions/$sessionId/photos",
            userId = userId,
            fields = buildMap {
                // buildMap keeps insertion order, so the text parts are written in this order
                // ahead of the file part.
                put("metadataSource", candidate.metadataSource.apiValue)
                put("capturedAt", candidate.capturedAt)
                // Coordinates are sent only when known; otherwise the part is left out entirely,
                // not sent empty.
                candidate.latitude?.let { put("latitude", it) }
                candidate.longitude?.let { put("longitude", it) }
                // For an image the last extension is swapped for .jpg: IMG_01.HEIC becomes
                // IMG_01.jpg, and a name with no dot, such as scan, becomes scan.jpg. Other files
                // keep their name.
                put("fileName", if (isImage) candidate.label.substringBeforeLast('.', candidate.label) + ".jpg" else candidate.label)
                put("mimeType", uploadMimeType)
                put("width", candidate.width.toString())
                put("height", candidate.height.toString())
                // The type from before compression is sent alongside mimeType, so both values
                // reach the server.
                put("originalMimeType", originalMimeType)
                // A blank candidate id falls back to a position-based id; for example, index 3
                // gives mobile-3.
                put("clientLocalId", candidate.id.ifBlank { "mobile-$index" })
            },
            files = listOf(
                MultipartFile(
                    fieldName = "file",
                    fileName = if (isImage) "photo-${index + 1}.jpg" else candidate.label,
                    contentType = uploadMimeType,
                    bytes = uploadBytes
                )
            )
        )
    }

    suspend fun completeUploadSession(userId: String, sessionId: String) {
        // Closes the session opened by createUploadSession once its photos have been posted.
        postJson("$baseUrl/upload-sessions/$sessionId/complete", userId, body = null)
    }

    suspend fun updatePhoto(
        userId: String,
        photoId: String,
        capturedAt: String,
        latitude: String,
        longitude: String,
        metadataSource: MetadataSource
    ): PhotoEditResult {
        val response = patchJson(
            url = "$baseUrl/photos/$photoId",
            userId = userId,
            body = JSONObject()
                .put("capturedAt", capturedAt)
                .put("latitude", latitude.toDouble())
                .put("longitude", longitude.toDouble())
                .put("metadataSource", metadataSource.apiValue)
        )
        val data = response.getJSONObject("data")
        // Coordinates come back as doubles and are turned into strings, so 37.5 stays 37.5 and 127
        // becomes 127.0.
        return PhotoEditResult(
            id = data.getString("id"),
            capturedAt = data.getString("capturedAt"),
            latitude = data.getDouble("latitude").toString(),
            longitude = data.getDouble("longitude").toString(),
            metadataSource = MetadataSource.fromApiValue(data.getString("metadataSource"))
        )
    }

    suspend fun deletePhoto(userId: String, photoId: String) {
        deleteJson("$baseUrl/photos/$photoId", userId)
    }

    /**
     * userId defaults to null for calls such as getMyProfile that pass none.
     */
    private suspend fun getJson(url: String, userId: String? = null): JSONObject =
        requestJson(url = url, method = "GET", userId = userId, body = null)

    /**
     * useSession defaults to true; only loginWithNaver turns it off.
     */
    private suspend fun postJson(
        url: String,
        userId: String?,
        body: JSONObject?,
        useSession: Boolean = true
    ): JSONObject = requestJson(url = url, method = "POST", userId = userId, body = body, useSession = useSession)

    private suspend fun patchJson(url: String, userId: String?, body: JSONObject): JSONObject =
        requestJson(url = url, method = "PATCH", userId = userId, body = body)

    private suspend fun putJson(url: String, userId: String?, body: JSONObject): JSONObject =
        requestJson(url = url, method = "PUT", userId = userId, body = body)

    /**
     * DELETE sends no body, so the connection never opens an output stream.
     */
    private suspend fun deleteJson(url: String, userId: String?): JSONObject =
        requestJson(url = url, method = "DELETE", userId = userId, body = null)

    private suspend fun requestJson(
        url: String,
        method: String,
        userId: String?,
        body: JSONObject?,
        useSession: Boolean = true
    ): JSONObject = withContext(Dispatchers.IO) {
        // The method and all headers are set inside apply before outputStream or responseCode is
        // touched, because HttpURLConnection rejects request changes once connected.
        val connection = openApiConnection(url).apply {
            requestMethod = method
            // Redirects are not followed, so a 3xx reply reaches readJsonResponse as a non-2xx
            // code and becomes an error.
            instanceFollowRedirects = false
            // The connection gets 5 seconds to connect and 8 seconds between reads; a timeout
            // surfaces as an IOException from stream or response access.
            connectTimeout = 5_000
            readTimeout = 8_000
            setRequestProperty("Accept", "application/json")
            // Requests without a session (e.g. login) never send a stored token
            val token = ActiveApiSession.token.takeIf { useSession }
            // With useSession false the token is null and neither branch runs, so the request goes
            // out unauthenticated. With useSession true and no token, IllegalStateException is
            // thrown before any network traffic.
            if (token != null) {
                setRequestProperty("Authorization", "Bearer $token")
            } else if (useSession) {
                error("로그인 세션이 필요합니다.")
            }
        }

        if (body != null) {
            // The body is written and its writer closed before readJsonResponse asks for the
            // response code, which completes the request.
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            OutputStreamWriter(connection.outputStream).use { writer ->
                writer.write(body.toString())
            }
        }

        readJsonResponse(connection)
    }

    internal suspend fun postMultipart(
        url: String,
        userId: String,
        fields: Map<String, String>,
        files: List<MultipartFile>
    ): JSONObject = withContext(Dispatchers.IO) {
        // A fresh random boundary on each request makes it unlikely to appear by chance inside a
        // field value or image bytes.
        val boundary = "selsarix-${UUID.randomUUID()}"
        val connection = openApiConnection(url).apply {
            requestMethod = "POST"
            instanceFollowRedirects = false
            connectTimeout = 5_000
            // A 15-second read timeout, longer than the 8 seconds used for plain JSON calls.
            readTimeout = 15_000
            doOutput = true
            setRequestProperty("Accept", "application/json")
            // Multipart uploads always require a stored token; there is no unauthenticated
            // variant.
            val token = ActiveApiSession.token ?: error("로그인 세션이 필요합니다.")
            setRequestProperty("Authorization", "Bearer $token")
            setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
        }

        // Each part is --boundary, its headers, a blank line, then the content and CRLF; text
        // fields come first and files after.
        DataOutputStream(connection.outputStream).use { output ->
            fields.forEach { (name, value) ->
                output.writeUtf8("--$boundary\r\n")
                output.writeUtf8("Content-Disposition: form-data; name=\"$name\"\r\n\r\n")
                output.writeUtf8(value)
                output.writeUtf8("\r\n")
            }

            files.forEach { file ->
                output.writeUtf8("--$boundary\r\n")
                output.writeUtf8(
                    "Content-Disposition: form-data; name=\"${file.fieldName}\"; filename=\"${file.fileName}\"\r\n"
                )
                output.writeUtf8("Content-Type: ${file.contentType}\r\n\r\n")
                // File bytes are written raw, with no encoding, straight after the part's
                // Content-Type header and blank line.
                output.write(file.bytes)
                output.writeUtf8("\r\n")
            }

            // The delimiter with two trailing dashes marks the end of the multipart body.
            output.writeUtf8("--$boundary--\r\n")
            output.flush()
        }

        // use has already closed the output stream, so the full body is sent before the response
        // is read.
        readJsonResponse(connection)
    }

    private fun readJsonResponse(connection: HttpURLConnection): JSONObject {
        // Reading responseCode sends the request if it has not been sent and blocks until the
        // status line arrives.
        val code = connection.responseCode
        val stream = if (code in 200..299) {
            connection.inputStream
        } else {
            // errorStream can be null when the server sent no body; the let and orEmpty chain
            // turns that into an empty string.
            connection.errorStream
        }
        val responseText = stream?.let { input ->
            BufferedReader(InputStreamReader(input, Charsets.UTF_8)).use { reader ->
                reader.readText()
            }
        }.orEmpty()
        // The connection is disconnected only after the body is fully read, because the text is
        // needed on both the success and error paths.
        connection.disconnect()

        if (code !in 200..299) {
            // Non-2xx replies become IllegalStateException carrying the message from
            // parseErrorMessage, which gets both the body text and the status code.
            error(parseErrorMessage(responseText, code))
        }

        // A blank 2xx body, such as a 204, yields an empty JSONObject. Callers that then read data
        // get JSONException, while callers that ignore the reply succeed.
        return if (responseText.isBlank()) JSONObject() else JSONObject(responseText)
    }

    private suspend fun requestBytes(
        url: String,
        userId: String
    ): ByteArray = withContext(Dispatchers.IO) {
        val connection = openApiConnection(url).apply {
            requestMethod = "GET"
            instanceFollowRedirects = false
            connectTimeout = 5_000
            readTimeout = 30_000
            // Asks for JPEG, but the body is returned as bytes whatever type the server sends.
            setRequestProperty("Accept", "image/jpeg")
            val token = ActiveApiSession.token ?: error("로그인 세션이 필요합니다.")
            setRequestProperty("Authorization", "Bearer $token")
        }
        val code = connection.responseCode
        if (code !in 200..299) {
            // The error body is read only to build the message; a missing errorStream gives an
            // empty string.
            val errorText = connection.errorStream?.bufferedReader()?.use { it.readText() }.orEmpty()
            connection.disconnect()
            error(parseErrorMessage(errorText, code))
        }

        // The whole download is buffered in memory before returning.
        val bytes = connection.inputStream.use { input -> input.readBytes() }
        connection.disconnect()
        bytes
    }

    // Only URLs on the configured API origin may be opened
    private fun openApiConnection(url: String): HttpURLConnection {
        val requestUrl = URL(url)
        // Every request URL must pass hasSameOriginAs against the parsed baseUrl; otherwise
        // IllegalArgumentException is thrown before a connection object exists.
        require(requestUrl.hasSameOriginAs(apiOrigin)) { "허용되지 않은 API 주소입니다." }
        // openConnection only creates the object; nothing is sent until responseCode or
        // outputStream is used.
        return requestUrl.openConnection() as HttpURLConnection
    }
}
