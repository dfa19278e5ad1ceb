package com.selsarix.mobile

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MainViewModel(application: Application) : AndroidViewModel(application) {

    private val _state = MutableStateFlow(AppState())

    fun revokePublicShare() {
        val user = _state.value.selectedUser ?: return
        val album = _state.value.selectedAlbum ?: return
        viewModelScope.launch {
            runLoading {
                revokePublicShareRequest(user, album)
            }
        }
    }

    fun setAlbumCover(photo: PhotoSummary) {
        val user = _state.value.selectedUser ?: return
        val album = _state.value.selectedAlbum ?: return
        if (album.role != "owner") return
        viewModelScope.launch {
            runLoading {
                setAlbumCoverRequest(user, album, photo)
            }
        }
    }

    fun updateAlbumDescription(description: String) {
        val user = _state.value.selectedUser ?: return
        val album = _state.value.selectedAlbum ?: return
        viewModelScope.launch {
            runLoading {
                updateAlbumDescriptionRequest(user, album, description)
            }
        }
    }

    fun goBack() {
        // Both flags must be read before the update below, because afterwards the screen is
        // already Home or AlbumDetail and neither check would match.
        val shouldRefreshAlbums = _state.value.screen == AppScreen.AlbumDetail
        val shouldRefreshInviteInbox = _state.value.screen == AppScreen.ReceivedInvites
        _state.update { state ->
            when (state.screen) {
                // Back on Home is a no-op here; leaving the app is handled elsewhere.
                AppScreen.Home -> state
                // Leaving an album drops its selection and photos so the next album opens without
                // stale items.
                AppScreen.AlbumDetail -> state.copy(
                    error = null,
                    albumShareError = null,
                    screen = AppScreen.Home,
                    selectedAlbum = null,
                    photos = emptyList(),
                )
                // Every sub-flow of an album returns to AlbumDetail and clears the shared
                // transient fields, even ones a given screen never set.
                AppScreen.AddPhotoFilter,
                AppScreen.CandidateSelection,
                AppScreen.MetadataCorrection,
                AppScreen.Uploading,
                AppScreen.PhotoViewer,
                AppScreen.PhotoEdit,
                -> state.copy(
                    error = null,
                    albumShareError = null,
                    screen = AppScreen.AlbumDetail,
                    photoFilter = null,
                    candidates = emptyList(),
                    viewerPhoto = null,
                    isUploading = false,
                )
                AppScreen.ReceivedInvites -> state.copy(
                    error = null,
                    albumShareError = null,
                    homeTab = HomeTab.Shared,
                    screen = AppScreen.Home,
                    invites = emptyList(),
                )
                // Map and panorama keep any current error, unlike the other back paths.
                AppScreen.FullscreenMap -> state.copy(screen = AppScreen.AlbumDetail)
                AppScreen.AlbumPanorama -> state.copy(screen = AppScreen.AlbumDetail)
                AppScreen.DownloadSelection -> state.copy(
                    error = null,
                    albumShareError = null,
                    screen = AppScreen.AlbumDetail,
                    selectedDownloadPhotoIds = emptySet(),
                    downloadedCount = 0,
                    downloadTotalCount = 0,
                )
                AppScreen.SharedAlbumManage -> state.copy(
                    error = null,
                    albumShareError = null,
                    screen = AppScreen.AlbumDetail,
                    sharedAlbumMembers = emptyList(),
                    sharedAlbumInvites = emptyList(),
                )
                // Returns to the Profile tab rather than the default Home tab.
                AppScreen.StorageManagement -> state.copy(
                    error = null,
                    albumShareError = null,
                    homeTab = HomeTab.Profile,
                    screen = AppScreen.Home,
                )
            }
        }

        // Albums are reloaded after leaving an album or the invite inbox, since edits or accepted
        // invites may have changed the list.
        if (shouldRefreshAlbums || shouldRefreshInviteInbox) {
            refreshAlbums()
        }
    }

    fun openSharedAlbumManage() {
        val album = _state.value.selectedAlbum ?: return
        // Only the owner of a shared album may manage it; any other album is ignored silently.
        if (album.type != AlbumType.Shared.apiValue || album.role != "owner") return
        // Lists are emptied first so members and invites of a previously managed album never show
        // while the new request runs.
        _state.update {
            it.copy(
                error = null,
                screen = AppScreen.SharedAlbumManage,
                sharedAlbumMembers = emptyList(),
                sharedAlbumInvites = emptyList(),
                albumShareError = null,
            )
        }
        refreshSharedAlbumManagement()
    }

    fun refreshSharedAlbumManagement() {
        // User and album come from one snapshot so they always belong to the same state.
        val snapshot = _state.value
        val user = snapshot.selectedUser ?: return
        val album = snapshot.selectedAlbum ?: return
        viewModelScope.launch {
            runLoading {
                refreshSharedAlbumManagementRequest(user, album)
            }
        }
    }

    fun renameSharedAlbum(name: String) {
        val snapshot = _state.value
        val user = snapshot.selectedUser ?: return
        val album = snapshot.selectedAlbum ?: return
        val trimmedName = name.trim()
        // A blank or whitespace-only name sets an error and sends no request.
        if (trimmedName.isEmpty()) {
            _state.update { it.copy(error = "사진첩 이름을 입력해주세요.") }
            return
        }

        viewModelScope.launch {
            runLoading {
                renameSharedAlbumRequest(user, album, trimmedName)
            }
        }
    }

}
