/*
 * Holds the whole mobile app state in one immutable value. It covers authentication, loading and
 * error or status messages, navigation, albums with their sharing and invites, photo search and
 * candidate selection, upload and download progress, and the photo viewer and editor. Being a data
 * class, it is changed by making new copies.
 */
package com.selsarix.mobile

/**
 * Every field has a default, so AppState() is the starting state: Home screen, Personal and
 * Timeline tabs, no user, empty lists and sets, blank text fields and a radius of 1000.
 * Coordinates and dates are held as raw strings.
 */
data class AppState(
    val authInitialized: Boolean = false,
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val statusMessage: String? = null,
    val selectedUser: UserAccount? = null,
    val storage: StorageSummary? = null,
    val selectedTab: HomeTab = HomeTab.Personal,
    val screen: AppScreen = AppScreen.Home,
    val albums: List<AlbumSummary> = emptyList(),
    val selectedAlbum: AlbumSummary? = null,
    val selectedAlbumDetail: AlbumDetail? = null,
    val sharedMembers: List<SharedAlbumMember> = emptyList(),
    val sentInvites: List<SentAlbumInvite> = emptyList(),
    val receivedInvites: List<ReceivedAlbumInvite> = emptyList(),
    val publicShareUrl: String? = null,
    val showPublicShareDialog: Boolean = false,
    val pendingInviteAlert: ReceivedAlbumInvite? = null,
    val seenInviteIds: Set<String> = emptySet(),
    val detailTab: AlbumDetailTab = AlbumDetailTab.Timeline,
    val photos: List<PhotoSummary> = emptyList(),
    val addStartDate: String = "",
    val addEndDate: String = "",
    val addLatitude: String = "",
    val addLongitude: String = "",
    val addRadiusMeters: Int = 1000,
    val addLocationInitialized: Boolean = false,
    val candidates: List<PhotoCandidate> = emptyList(),
    val selectedCandidateIds: Set<String> = emptySet(),
    val correctionCandidateIds: List<String> = emptyList(),
    val correctionIndex: Int = 0,
    val uploadProgress: Int = 0,
    val uploadTotal: Int = 0,
    val fullScreenPhoto: PhotoSummary? = null,
    val viewerPhotos: List<PhotoSummary> = emptyList(),
    val editingPhoto: PhotoSummary? = null,
    val editCapturedAt: String = "",
    val editLatitude: String = "",
    val editLongitude: String = "",
    val showDeleteConfirm: Boolean = false,
    val downloadSelectedPhotoIds: Set<String> = emptySet(),
    val downloadProgress: Int = 0,
    val downloadTotal: Int = 0
)
