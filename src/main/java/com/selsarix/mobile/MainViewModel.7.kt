package com.selsarix.mobile

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Drives the photo correction and upload flow: stepping through correction targets
// and uploading the selected photos to an album.
class MainViewModel(application: Application) : AndroidViewModel(application) {
    private val apiClient = SelsarixApiClient()
    private val contentResolver = application.contentResolver

    private val _state = MutableStateFlow(AppState())
    val state: StateFlow<AppState> = _state.asStateFlow()

    fun continueCorrection() {
        val current = _state.value
        // An index outside the target list yields null, which never blocks continuing.
        val target = correctionTargets(current).getOrNull(current.correctionIndex)

        // A target still missing its time or location blocks moving on.
        if (target != null && target.needsCorrection) {
            _state.update { it.copy(errorMessage = "촬영 시간과 위치를 모두 입력해주세요.") }
            return
        }

        val targets = correctionTargets(_state.value)
        // With no targets, lastIndex is -1, so index 0 goes straight to upload. On the last
        // target, upload starts instead of advancing the index.
        if (current.correctionIndex >= targets.lastIndex) {
            startUpload()
            return
        }

        _state.update { it.copy(errorMessage = null, correctionIndex = it.correctionIndex + 1) }
    }

    fun startUpload() {
        val current = _state.value
        // Without a user or album this returns silently, setting no error.
        val user = current.selectedUser ?: return
        val album = current.selectedAlbum ?: return
        val candidates = selectedCandidates(current)
        if (candidates.isEmpty()) {
            _state.update { it.copy(errorMessage = "업로드할 사진을 선택해주세요.") }
            return
        }

        // Runs on the user, album and candidates read before launch, not on later state.
        viewModelScope.launch {
            _state.update {
                it.copy(
                    errorMessage = null,
                    message = null,
                    screen = AppScreen.Uploading,
                    uploadCurrent = 0,
                    uploadTotal = candidates.size
                )
            }

            try {
                val sessionId = apiClient.createUploadSession(
                    user = user.id,
                    category = album.id,
                    totalCount = candidates.size
                )

                // Uploads run one at a time; the first failure skips the rest and never completes
                // the session.
                candidates.forEachIndexed { index, candidate ->
                    apiClient.uploadCandidate(
                        contentResolver = getContentResolver(),
                        user = user.id,
                        sessionId = sessionId,
                        candidate = candidate,
                        index = index
                    )
                    // Counts finished uploads: after the third of five, progress reads 3/5.
                    _state.update { it.copy(uploadCurrent = index + 1) }
                }

                apiClient.completeUploadSession(user.id, sessionId)
                val detailPhotos = apiClient.getPhotos(user.id, album.id)
                val storage = apiClient.getStorage()
                // Any type other than the shared value is treated as personal.
                val albumType = if (album.type == AlbumType.Shared.apiValue) AlbumType.Shared else AlbumType.Personal
                val refreshedAlbums = apiClient.getAlbums(user.id, albumType)
                // If the refreshed list lacks this album, the pre-upload album is kept, with its
                // count set from the fetched photos.
                val selectedAlbumSnapshot = refreshedAlbums.firstOrNull { it.id == album.id }
                    ?: album.copy(photoCount = detailPhotos.size)
                val detail = apiClient.getAlbumDetail(user.id, album.id)
                _state.update {
                    it.copy(
                        errorMessage = null,
                        screen = AppScreen.AlbumDetail,
                        message = "사진 ${candidates.size}장을 추가했습니다.",
                        photos = detailPhotos,
                        storage = storage,
                        albums = refreshedAlbums,
                        selectedAlbum = selectedAlbumSnapshot,
                        selectedAlbumDetail = detail,
                        selectedTab = if (albumType == AlbumType.Shared) HomeTab.Shared else HomeTab.Personal,
                        albumDetailTab = AlbumDetailTab.Timeline,
                        candidates = emptyList(),
                        selectedCandidateIds = emptySet(),
                        correctionCandidates = emptyList()
                    )
                }
            } catch (error: Exception) {
                // Candidates and selection are left as they were here, and progress keeps its last
                // count.
                _state.update {
                    it.copy(
                        errorMessage = error.message ?: "사진 업로드에 실패했습니다.",
                        message = null,
                        screen = AppScreen.AlbumDetail
                    )
                }
            }
        }
    }
}
