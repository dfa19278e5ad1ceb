/*
 * Declares the app's plain value types: enums naming home tabs, screens, album types and album
 * detail tabs, and immutable records for albums and share results. AlbumType is the only type here
 * that maps to API text, through apiValue. AlbumSummary, AlbumDetail and CreatedAlbum keep type
 * and role as raw strings.
 */
package com.selsarix.mobile

/**
 * The API's album type; apiValue is the form the REST API reads and returns.
 */
enum class AlbumType(val apiValue: String) {
    Personal("personal"),
    Shared("shared")
}

enum class HomeTab { Personal, Shared, Profile }

/**
 * Every screen the app can show. The tests read state.screen to check where system back leads from
 * each one.
 */
enum class AppScreen {
    Home,
    AlbumDetail,
    AddPhotoFilter,
    CandidateSelection,
    MetadataCorrection,
    Uploading,
    PhotoViewer,
    PhotoEdit,
    ReceivedInvites,
    FullscreenMap,
    AlbumPanorama,
    DownloadSelection,
    SharedAlbumManage,
    StorageManagement
}

enum class AlbumDetailTab { Timeline, Map }

data class AlbumMemberPreview(
    val userId: String,
    val displayName: String,
    val profileImageUrl: String?
)

/**
 * coverPhotoId is null on a newly created album, as the album tests check before any upload.
 */
data class AlbumSummary(
    val id: String,
    val type: String,
    val name: String,
    val role: String,
    val photoCount: Int,
    val memberCount: Int,
    val coverPhotoId: String? = null,
    val description: String? = null,
    val memberPreviews: List<AlbumMemberPreview> = emptyList(),
    val updatedAt: String
)

data class AlbumDetail(
    val id: String,
    val type: String,
    val name: String,
    val role: String,
    val canView: Boolean,
    val canUpload: Boolean,
    val canDownload: Boolean,
    val canDelete: Boolean,
    val photoCount: Int,
    val memberCount: Int
)

data class CreatedAlbum(
    val id: String,
    val type: String,
    val name: String,
    val role: String
)

data class PublicShareResult(val url: String)
