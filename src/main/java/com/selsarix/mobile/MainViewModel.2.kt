package com.selsarix.mobile

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MainViewModel(application: Application) : AndroidViewModel(application) {
    private val apiClient = SelsarixApiClient()
    private val _state = MutableStateFlow(AppState())

    fun deleteMyProfileImage() {
        // The user is read once here, so the launched call acts on the user selected when it was
        // started.
        val user = _state.value.selectedUser ?: return
        viewModelScope.launch {
            runLoading {
                deleteProfileImage(user)
            }
        }
    }

    fun selectTab(tab: HomeTab) {
        _state.update {
            it.copy(
                errorMessage = null,
                infoMessage = null,
                selectedTab = tab,
            )
        }
        // The tab is stored first because refreshAlbums reads selectedTab from state to pick the
        // album type.
        when (tab) {
            HomeTab.Personal, HomeTab.Shared -> {
                refreshAlbums()
                if (tab == HomeTab.Shared) refreshReceivedInvites()
            }
            HomeTab.Profile -> refreshStorage()
        }
    }

    fun refreshStorage() {
        if (_state.value.selectedUser == null) return
        viewModelScope.launch {
            try {
                val summary = apiClient.getStorage()
                _state.update { it.copy(errorMessage = null, storageSummary = summary) }
            } catch (e: Exception) {
                _state.update {
                    it.copy(errorMessage = "저장공간 정보를 불러오지 못했습니다.")
                }
            }
        }
    }

    fun openStorageManagement() {
        _state.update {
            it.copy(
                errorMessage = null,
                infoMessage = null,
                screen = AppScreen.StorageManagement,
            )
        }
        refreshStorage()
    }

    fun refreshAlbums() {
        val user = _state.value.selectedUser ?: return
        val type = when (_state.value.selectedTab) {
            HomeTab.Personal -> AlbumType.Personal
            HomeTab.Shared -> AlbumType.Shared
            // The Profile tab has no album list, so nothing is loaded.
            HomeTab.Profile -> return
        }
        viewModelScope.launch {
            runLoading {
                loadAlbums(user, type)
            }
        }
    }

    fun createAlbum(type: AlbumType, name: String) {
        val user = _state.value.selectedUser ?: return
        // Surrounding spaces are dropped, and a blank name only sets an error without sending a
        // request.
        val trimmed = name.trim()
        if (trimmed.isEmpty()) {
            _state.update { it.copy(errorMessage = "사진첩 이름을 입력해주세요.") }
            return
        }
        viewModelScope.launch {
            runLoading {
                createAlbumRequest(user, type, trimmed)
            }
        }
    }

    fun openAlbum(album: AlbumSummary) {
        val user = _state.value.selectedUser ?: return
        // 사진첩을 열 때 이전 사진첩 상세 상태를 지운다.
        _state.update {
            it.copy(
                errorMessage = null,
                infoMessage = null,
                screen = AppScreen.AlbumDetail,
                selectedAlbum = album,
                selectedPhoto = null,
                albumDetailTab = AlbumDetailTab.Timeline,
                photos = emptyList(),
            )
        }
        viewModelScope.launch {
            runLoading {
                loadAlbumDetail(user, album)
            }
        }
    }

    fun openFullscreenMap() {
        if (_state.value.selectedAlbum != null) {
            _state.update {
                it.copy(screen = AppScreen.FullscreenMap)
            }
        }
    }

    fun openAlbumPanorama() {
        // Panorama needs photos, and openAlbum empties the list before loading, so this does
        // nothing until photos arrive.
        if (_state.value.selectedAlbum != null && _state.value.photos.isNotEmpty()) {
            _state.update {
                it.copy(screen = AppScreen.AlbumPanorama)
            }
        }
    }

    fun createPublicShare() {
        val user = _state.value.selectedUser ?: return
        // Only an album whose role is "owner" can get a public link; for any other role this does
        // nothing.
        val album = _state.value.selectedAlbum
            ?.takeIf { it.role == "owner" }
            ?: return
        viewModelScope.launch {
            runLoading {
                createPublicShareLink(user, album)
            }
        }
    }

    fun dismissPublicShareDialog() {
        _state.update {
            it.copy(
                isPublicSharing = false,
            )
        }
    }

}
