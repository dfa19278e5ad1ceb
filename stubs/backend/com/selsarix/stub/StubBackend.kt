// Stand-in for the app's REST API server, which cannot be had here: a small HTTPS server on the
// JDK's com.sun.net.httpserver with in-memory users, albums, members, invites, photos, reactions,
// share links and upload sessions. Every endpoint SelsarixApiClient calls, in the JSON shapes its
// mappers read; every answer is computed from the stored state.
package com.selsarix.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.security.MessageDigest
import java.time.Instant
import java.time.OffsetDateTime
import java.util.UUID
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Serves each HTTPS request through handle, which runs route while holding the instance's lock, so
 * requests and reset never interleave; a thrown Failure becomes a JSON error with its status, and
 * any other exception becomes a 400. route parses the path segments, the query and a JSON or
 * multipart body. POST auth/naver is the only route answered without a session token. All other
 * routes look up the bearer token and are handled inline or passed to albumRoute and photoRoute.
 * Member rights are four booleans in RIGHTS order, checked by index. Uploaded photos stay in their
 * upload session until complete copies them into the shared photo map.
 */
class StubBackend private constructor(private val server: HttpsServer) {
    class Failure(val status: Int, message: String) : Exception(message)

    private class User(val id: String, var displayName: String, val userCode: String, val color: String) {
        var profileImage: ByteArray? = null
        var profileVersion = 0
    }

    private class Member(val id: String, val user: User, val role: String, var rights: List<Boolean>)
    private class Invite(val id: String, val album: Album, val inviter: User, val invitee: User, val rights: List<Boolean>) {
        var open = true
    }

    private class Album(val id: String, val type: String, var name: String) {
        val members = mutableListOf<Member>()
        var coverPhotoId: String? = null
        var description: String? = null
        var shareToken: String? = null
        var updatedAt: String = Instant.now().toString()
    }

    private class Photo(val id: String, val album: Album, val uploader: User, val file: ByteArray, val thumbnail: ByteArray) {
        var capturedAt = ""
        var latitude = 0.0
        var longitude = 0.0
        var metadataSource = "exif"
        val reactions = linkedMapOf<String, String>()
    }

    private class UploadSession(val id: String, val album: Album, val user: User, val total: Int) {
        val photos = mutableListOf<Photo>()
    }

    private val usersByToken = mutableMapOf<String, User>()
    private val sessions = mutableMapOf<String, User>()
    private val albums = linkedMapOf<String, Album>()
    private val invites = mutableListOf<Invite>()
    private val photos = linkedMapOf<String, Photo>()
    private val uploads = mutableMapOf<String, UploadSession>()

    /** Forgets everything, as a fresh server would. */
    fun reset() = synchronized(this) {
        usersByToken.clear(); sessions.clear(); albums.clear(); invites.clear(); photos.clear(); uploads.clear()
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val (status, body, type) = try {
            synchronized(this) { route(exchange) }
        } catch (failure: Failure) {
            Triple(failure.status, JSONObject().put("error", JSONObject().put("message", failure.message)).toString().toByteArray(), JSON)
        } catch (error: Exception) {
            Triple(400, JSONObject().put("error", JSONObject().put("message", error.message ?: "잘못된 요청입니다.")).toString().toByteArray(), JSON)
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.use { it.write(body) }
        exchange.close()
    }

    private fun route(exchange: HttpExchange): Triple<Int, ByteArray, String> {
        val method = exchange.requestMethod
        val path = exchange.requestURI.path.trimEnd('/').split('/').drop(1)
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val bytes = exchange.requestBody.readBytes()
        val contentType = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        val json = if (contentType.startsWith("application/json") && bytes.isNotEmpty()) JSONObject(String(bytes)) else JSONObject()
        if (method == "POST" && path == listOf("auth", "naver")) return ok(login(json.getString("accessToken")))
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val me = sessions[token] ?: throw Failure(401, "로그인 세션이 만료되었습니다.")
        val parts by lazy { multipart(contentType, bytes) }
        fun part(name: String) = parts.firstOrNull { it.name == name }
        return when {
            method == "POST" && path == listOf("auth", "logout") -> { sessions.remove(token); ok(JSONObject()) }
            path == listOf("me") && method == "GET" -> ok(JSONObject().put("data", userJson(me)))
            path == listOf("me") && method == "PATCH" -> {
                val name = json.getString("displayName").trim()
                if (name.isEmpty() || name.length > 80) throw Failure(400, "표시 이름은 1자 이상 80자 이하로 입력해주세요.")
                me.displayName = name
                ok(JSONObject().put("data", userJson(me)))
            }
            path == listOf("me", "profile-image") && method == "POST" -> {
                val file = parts.firstOrNull { it.fileName != null } ?: throw Failure(400, "사진 파일이 없습니다.")
                if (file.bytes.size > 2 * 1024 * 1024) throw Failure(413, "프로필 사진은 2MB 이하만 등록할 수 있습니다.")
                me.profileImage = file.bytes
                me.profileVersion++
                ok(JSONObject().put("data", userJson(me)))
            }
            path == listOf("me", "profile-image") && method == "DELETE" -> {
                me.profileImage = null
                ok(JSONObject().put("data", userJson(me)))
            }
            path.size == 3 && path[0] == "users" && path[2] == "profile-image" ->
                Triple(200, users().firstOrNull { it.id == path[1] }?.profileImage ?: throw Failure(404, "사진이 없습니다."), "image/jpeg")
            path == listOf("storage") -> ok(JSONObject().put("data", storageJson(me)))
            path == listOf("albums") && method == "GET" -> ok(JSONObject().put("items", JSONArray(
                albums.values.filter { it.type == query["type"] && memberOf(it, me)?.rights?.get(0) == true }
                    .sortedByDescending { it.updatedAt }.map { albumJson(it, me) },
            )))
            path == listOf("albums") && method == "POST" -> {
                val name = json.getString("name").trim()
                val type = json.getString("type")
                if (name.isEmpty() || type !in listOf("personal", "shared")) throw Failure(400, "사진첩 이름을 입력해주세요.")
                val album = Album(newId("album"), type, name)
                album.members += Member(newId("member"), me, "owner", listOf(true, true, true, true))
                albums[album.id] = album
                ok(JSONObject().put("data", JSONObject().put("id", album.id).put("type", type).put("name", name).put("role", "owner")))
            }
            path.firstOrNull() == "albums" && path.size >= 2 -> albumRoute(method, path, json, me, query)
            path == listOf("invites") -> ok(JSONObject().put("items", JSONArray(invites.filter { it.open && it.invitee == me }.map { invite ->
                rightsJson(JSONObject().put("id", invite.id).put("albumId", invite.album.id).put("albumName", invite.album.name)
                    .put("inviterName", invite.inviter.displayName), invite.rights)
            })))
            path.size == 3 && path[0] == "invites" && method == "POST" -> {
                val invite = invites.firstOrNull { it.id == path[1] && it.open && it.invitee == me } ?: throw Failure(404, "초대를 찾을 수 없습니다.")
                invite.open = false
                when (path[2]) {
                    "accept" -> {
                        invite.album.members += Member(newId("member"), me, "member", invite.rights)
                        ok(JSONObject().put("data", JSONObject().put("albumId", invite.album.id)))
                    }
                    "reject" -> ok(JSONObject())
                    else -> throw Failure(404, "없는 주소입니다.")
                }
            }
            path.firstOrNull() == "photos" && path.size >= 2 -> photoRoute(method, path, json, me)
            path == listOf("upload-sessions") && method == "POST" -> {
                val album = album(json.getString("albumId"), me)
                require(album, me, 1, "업로드 권한이 없습니다.")
                val session = UploadSession(newId("upload"), album, me, json.getInt("totalCount"))
                uploads[session.id] = session
                ok(JSONObject().put("data", JSONObject().put("id", session.id)))
            }
            path.size == 3 && path[0] == "upload-sessions" -> {
                val session = uploads[path[1]]?.takeIf { it.user == me } ?: throw Failure(404, "업로드 세션을 찾을 수 없습니다.")
                when (path[2]) {
                    "items" -> {
                        val file = part("file") ?: throw Failure(400, "사진 파일이 없습니다.")
                        if (sha256(file.bytes) != part("fileHash")?.text) throw Failure(400, "파일 해시가 맞지 않습니다.")
                        if (session.photos.size >= session.total) throw Failure(400, "업로드할 사진 수를 넘었습니다.")
                        val photo = Photo(newId("photo"), session.album, me, file.bytes, part("thumbnail")?.bytes ?: file.bytes)
                        photo.capturedAt = part("capturedAt")?.text ?: throw Failure(400, "촬영 시각이 없습니다.")
                        photo.latitude = part("latitude")?.text?.toDouble() ?: throw Failure(400, "위치가 없습니다.")
                        photo.longitude = part("longitude")?.text?.toDouble() ?: throw Failure(400, "위치가 없습니다.")
                        photo.metadataSource = part("metadataSource")?.text ?: "exif"
                        session.photos += photo
                        ok(JSONObject().put("data", JSONObject().put("id", photo.id)))
                    }
                    "complete" -> {
                        session.photos.forEach { photos[it.id] = it }
                        session.album.updatedAt = Instant.now().toString()
                        uploads.remove(session.id)
                        ok(JSONObject().put("data", JSONObject().put("photoCount", session.photos.size)))
                    }
                    else -> throw Failure(404, "없는 주소입니다.")
                }
            }
            else -> throw Failure(404, "없는 주소입니다.")
        }
    }

    private fun albumRoute(method: String, path: List<String>, json: JSONObject, me: User, query: Map<String, String>): Triple<Int, ByteArray, String> {
        val album = album(path[1], me)
        val owner = memberOf(album, me)?.role == "owner"
        fun ownerOnly() { if (!owner) throw Failure(403, "사진첩 소유자만 할 수 있습니다.") }
        val rest = path.drop(2)
        return when {
            rest.isEmpty() && method == "GET" -> {
                val member = memberOf(album, me)!!
                ok(JSONObject().put("data", JSONObject().put("id", album.id).put("type", album.type).put("name", album.name)
                    .put("role", member.role).put("permissions", rightsJson(JSONObject(), member.rights))
                    .put("photoCount", photosOf(album).size).put("memberCount", album.members.size)))
            }
            rest.isEmpty() && method == "PATCH" -> {
                ownerOnly()
                if (json.has("name")) album.name = json.getString("name").trim().ifEmpty { throw Failure(400, "사진첩 이름을 입력해주세요.") }
                if (json.has("coverPhotoId")) {
                    val cover = json.getString("coverPhotoId")
                    if (photos[cover]?.album != album) throw Failure(404, "사진을 찾을 수 없습니다.")
                    album.coverPhotoId = cover
                }
                if (json.has("description")) album.description = if (json.isNull("description")) null else json.getString("description")
                album.updatedAt = Instant.now().toString()
                ok(JSONObject().put("data", albumJson(album, me)))
            }
            rest.isEmpty() && method == "DELETE" -> {
                ownerOnly()
                albums.remove(album.id)
                photos.values.removeIf { it.album == album }
                ok(JSONObject())
            }
            rest == listOf("public-share") && method == "POST" -> {
                ownerOnly()
                val shareToken = album.shareToken ?: UUID.randomUUID().toString().also { album.shareToken = it }
                ok(JSONObject().put("data", JSONObject().put("url", "https://api.service.example/public/$shareToken")))
            }
            rest == listOf("public-share") && method == "DELETE" -> { ownerOnly(); album.shareToken = null; ok(JSONObject()) }
            rest == listOf("photos") -> {
                val size = query["size"]?.toIntOrNull() ?: 100
                ok(JSONObject().put("items", JSONArray(photosOf(album).sortedByDescending { it.capturedAt }.take(size).map { photoJson(it, me) })))
            }
            rest == listOf("members") -> ok(JSONObject().put("items", JSONArray(album.members.map { member ->
                rightsJson(JSONObject().put("id", member.id).put("userId", member.user.id).put("displayName", member.user.displayName)
                    .put("role", member.role), member.rights)
            })))
            rest.size == 2 && rest[0] == "members" -> {
                ownerOnly()
                val member = album.members.firstOrNull { it.id == rest[1] && it.role != "owner" } ?: throw Failure(404, "멤버를 찾을 수 없습니다.")
                if (method == "DELETE") album.members.remove(member) else member.rights = rights(json)
                ok(JSONObject())
            }
            rest == listOf("invites") && method == "GET" -> {
                ownerOnly()
                ok(JSONObject().put("items", JSONArray(invites.filter { it.open && it.album == album }.map { invite ->
                    rightsJson(JSONObject().put("id", invite.id).put("inviteeName", invite.invitee.displayName)
                        .put("inviteeUserCode", invite.invitee.userCode), invite.rights)
                })))
            }
            rest == listOf("invites") && method == "POST" -> {
                ownerOnly()
                if (album.type != "shared") throw Failure(400, "공유 사진첩만 초대할 수 있습니다.")
                val invitee = users().firstOrNull { it.userCode == json.getString("userCode") } ?: throw Failure(404, "유저 코드를 찾을 수 없습니다.")
                if (memberOf(album, invitee) != null) throw Failure(409, "이미 멤버인 사용자입니다.")
                if (invites.any { it.open && it.album == album && it.invitee == invitee }) throw Failure(409, "이미 초대한 사용자입니다.")
                invites += Invite(newId("invite"), album, me, invitee, rights(json))
                ok(JSONObject())
            }
            rest.size == 3 && rest[0] == "invites" && rest[2] == "cancel" -> {
                ownerOnly()
                val invite = invites.firstOrNull { it.id == rest[1] && it.album == album && it.open } ?: throw Failure(404, "초대를 찾을 수 없습니다.")
                invite.open = false
                ok(JSONObject())
            }
            else -> throw Failure(404, "없는 주소입니다.")
        }
    }

    private fun photoRoute(method: String, path: List<String>, json: JSONObject, me: User): Triple<Int, ByteArray, String> {
        val photo = photos[path[1]] ?: throw Failure(404, "사진을 찾을 수 없습니다.")
        val member = memberOf(photo.album, me)?.takeIf { it.rights[0] } ?: throw Failure(403, "사진을 볼 권한이 없습니다.")
        val owner = member.role == "owner"
        val rest = path.drop(2)
        return when {
            rest == listOf("thumbnail") -> Triple(200, photo.thumbnail, "image/jpeg")
            rest == listOf("image") -> Triple(200, photo.file, "image/jpeg")
            rest == listOf("download") -> {
                if (!member.rights[2]) throw Failure(403, "다운로드 권한이 없습니다.")
                Triple(200, photo.file, "image/jpeg")
            }
            rest.isEmpty() && method == "PATCH" -> {
                if (!owner && !(photo.uploader == me && member.rights[1])) throw Failure(403, "사진을 수정할 권한이 없습니다.")
                photo.capturedAt = OffsetDateTime.parse(json.getString("capturedAt")).toInstant().toString()
                photo.latitude = json.getDouble("latitude")
                photo.longitude = json.getDouble("longitude")
                photo.metadataSource = json.getString("metadataSource")
                ok(JSONObject().put("data", JSONObject().put("id", photo.id).put("capturedAt", photo.capturedAt)
                    .put("latitude", photo.latitude).put("longitude", photo.longitude).put("metadataSource", photo.metadataSource)))
            }
            rest.isEmpty() && method == "DELETE" -> {
                if (!owner && !(photo.uploader == me && member.rights[3])) throw Failure(403, "사진을 삭제할 권한이 없습니다.")
                photos.remove(photo.id)
                if (photo.album.coverPhotoId == photo.id) photo.album.coverPhotoId = null
                ok(JSONObject())
            }
            rest == listOf("reaction") && method == "PUT" -> {
                if (photo.album.type != "shared") throw Failure(400, "공유 사진첩에서만 반응할 수 있습니다.")
                photo.reactions[me.id] = json.getString("emoji")
                ok(JSONObject().put("data", photoJson(photo, me)))
            }
            rest == listOf("reaction") && method == "DELETE" -> { photo.reactions.remove(me.id); ok(JSONObject()) }
            else -> throw Failure(404, "없는 주소입니다.")
        }
    }

    private fun login(accessToken: String): JSONObject {
        if (!accessToken.startsWith("naver-")) throw Failure(401, "네이버 인증에 실패했습니다.")
        val user = usersByToken.getOrPut(accessToken) {
            val number = usersByToken.size + 1
            User(newId("user"), accessToken.removePrefix("naver-"), "SR%04d".format(1000 + number), MARKER_COLORS[number % MARKER_COLORS.size])
        }
        val sessionToken = UUID.randomUUID().toString()
        sessions[sessionToken] = user
        return JSONObject().put("data", JSONObject().put("sessionToken", sessionToken)
            .put("expiresAt", Instant.now().plusSeconds(30L * 24 * 3600).toString()).put("user", userJson(user)))
    }

    private fun users() = usersByToken.values

    private fun memberOf(album: Album, user: User) = album.members.firstOrNull { it.user == user }

    private fun album(id: String, me: User): Album {
        val album = albums[id] ?: throw Failure(404, "사진첩을 찾을 수 없습니다.")
        if (memberOf(album, me) == null) throw Failure(403, "이 사진첩의 멤버가 아닙니다.")
        return album
    }

    private fun require(album: Album, me: User, right: Int, message: String) {
        if (memberOf(album, me)?.rights?.get(right) != true) throw Failure(403, message)
    }

    private fun photosOf(album: Album) = photos.values.filter { it.album == album }

    private fun userJson(user: User) = JSONObject().put("id", user.id).put("displayName", user.displayName).put("userCode", user.userCode)
        .put("profileImageUrl", if (user.profileImage == null) JSONObject.NULL else "/users/${user.id}/profile-image?v=${user.profileVersion}")

    private fun storageJson(user: User): JSONObject {
        val used = photos.values.filter { it.uploader == user }.sumOf { (it.file.size + it.thumbnail.size).toLong() }
        return JSONObject().put("usedBytes", used).put("limitBytes", LIMIT_BYTES).put("availableBytes", LIMIT_BYTES - used)
            .put("products", JSONArray(PRODUCTS.map { (id, gigabytes, price) ->
                JSONObject().put("id", id).put("bytes", gigabytes * (1L shl 30)).put("priceKrw", price).put("label", "${gigabytes}GB 추가")
            }))
    }

    private fun albumJson(album: Album, me: User) = JSONObject().put("id", album.id).put("type", album.type).put("name", album.name)
        .put("role", memberOf(album, me)?.role ?: "member").put("photoCount", photosOf(album).size).put("memberCount", album.members.size)
        .put("coverPhotoId", album.coverPhotoId ?: JSONObject.NULL).put("description", album.description ?: "")
        .put("memberPreviews", JSONArray(album.members.take(4).map {
            JSONObject().put("userId", it.user.id).put("displayName", it.user.displayName).put("profileImageUrl", userJson(it.user).get("profileImageUrl"))
        }))
        .put("updatedAt", album.updatedAt)

    private fun photoJson(photo: Photo, me: User) = JSONObject().put("id", photo.id).put("albumId", photo.album.id)
        .put("uploaderUserId", photo.uploader.id).put("uploaderDisplayName", photo.uploader.displayName)
        .put("uploaderMarkerColor", photo.uploader.color).put("thumbnailUrl", "/photos/${photo.id}/thumbnail")
        .put("imageUrl", "/photos/${photo.id}/image").put("capturedAt", photo.capturedAt).put("latitude", photo.latitude)
        .put("longitude", photo.longitude).put("metadataSource", photo.metadataSource)
        .put("reactions", JSONArray(photo.reactions.values.groupingBy { it }.eachCount().map { (emoji, count) ->
            JSONObject().put("emoji", emoji).put("count", count)
        }))
        .put("myReaction", photo.reactions[me.id] ?: JSONObject.NULL)

    private fun rights(json: JSONObject) = RIGHTS.map { json.getBoolean(it) }

    private fun rightsJson(target: JSONObject, rights: List<Boolean>) = target.apply { RIGHTS.forEachIndexed { i, name -> put(name, rights[i]) } }

    private fun ok(json: JSONObject) = Triple(200, json.toString().toByteArray(), JSON)

    private var sequence = 0
    private fun newId(prefix: String) = "$prefix-${++sequence}-${UUID.randomUUID().toString().take(8)}"

    private class Part(val name: String, val fileName: String?, val bytes: ByteArray) {
        val text get() = String(bytes, Charsets.UTF_8)
    }

    private fun multipart(contentType: String, body: ByteArray): List<Part> {
        val boundary = contentType.substringAfter("boundary=", "").ifEmpty { return emptyList() }
        val delimiter = "--$boundary".toByteArray()
        val parts = mutableListOf<Part>()
        var start = indexOf(body, delimiter, 0)
        while (start >= 0) {
            val headerStart = start + delimiter.size + 2
            val next = indexOf(body, delimiter, headerStart)
            if (next < 0) break
            val headerEnd = indexOf(body, "\r\n\r\n".toByteArray(), headerStart)
            val headers = String(body, headerStart, headerEnd - headerStart)
            val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1).orEmpty()
            val fileName = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
            parts += Part(name, fileName, body.copyOfRange(headerEnd + 4, next - 2))
            start = next
        }
        return parts
    }

    private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
        outer@ for (i in from..data.size - pattern.size) {
            for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
            return i
        }
        return -1
    }

    private fun sha256(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    companion object {
        private const val JSON = "application/json; charset=utf-8"
        private const val LIMIT_BYTES = 1L shl 30
        private val RIGHTS = listOf("canView", "canUpload", "canDownload", "canDelete")
        private val MARKER_COLORS = listOf("#1E88E5", "#E53935", "#43A047", "#FB8C00")
        private val PRODUCTS = listOf(Triple("storage_10gb", 10L, 1900), Triple("storage_50gb", 50L, 5900))

        /** Starts the server on 127.0.0.1:port with the key pair of the key store at keyStorePath. */
        fun start(port: Int, keyStorePath: String, password: String = "changeit"): StubBackend {
            val keyStore = KeyStore.getInstance("JKS").apply { FileInputStream(keyStorePath).use { load(it, password.toCharArray()) } }
            val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, password.toCharArray()) }
            val ssl = SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
            val server = HttpsServer.create(InetSocketAddress("127.0.0.1", port), 0)
            server.httpsConfigurator = HttpsConfigurator(ssl)
            server.executor = Executors.newCachedThreadPool()
            val backend = StubBackend(server)
            server.createContext("/") { backend.handle(it) }
            server.start()
            return backend
        }
    }
}
