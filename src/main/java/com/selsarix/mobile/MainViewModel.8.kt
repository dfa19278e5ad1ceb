package com.selsarix.mobile

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MainViewModel(
    application: Application,
) : AndroidViewModel(application) {

    private val _state = MutableStateFlow(AppState())
    val state: StateFlow<AppState> = _state.asStateFlow()

    fun openPhoto(photo: PhotoSummary, viewerPhotos: List<PhotoSummary>) {
        _state.update {
            it.copy(
                errorMessage = null,
                infoMessage = null,
                screen = AppScreen.PhotoViewer,
                fullScreenPhoto = photo,
                viewerPhotos = viewerPhotos,
                showDeleteConfirm = false,
            )
        }
    }

    fun selectFullScreenPhoto(photo: PhotoSummary) {
        _state.update {
            // A photo with the same id leaves the state untouched, even if its other fields
            // differ.
            if (it.fullScreenPhoto?.id == photo.id) it else it.copy(fullScreenPhoto = photo)
        }
    }

    fun openPhotoEdit() {
        // Does nothing when no photo is open full screen.
        val photo = _state.value.fullScreenPhoto ?: return
        _state.update {
            it.copy(
                errorMessage = null,
                infoMessage = null,
                screen = AppScreen.PhotoEdit,
                editingPhoto = photo,
                editCapturedAt = photo.capturedAt,
                editLatitude = photo.latitude,
                editLongitude = photo.longitude,
            )
        }
    }

    fun updateEditCapturedAt(value: String) {
        _state.update { it.copy(editCapturedAt = value) }
    }

    fun updateEditLatitude(value: String) {
        _state.update { it.copy(editLatitude = value) }
    }

    fun updateEditLongitude(value: String) {
        _state.update { it.copy(editLongitude = value) }
    }

    fun savePhotoEdit() {
        // Reads the edit fields once, so the request sends the values present at the tap even if
        // the fields change while it runs.
        val snapshot = _state.value
        val user = snapshot.selectedUser ?: return
        val photo = snapshot.editingPhoto ?: return
        // Only blankness is checked here; the text is passed to the repository as typed.
        if (snapshot.editCapturedAt.isBlank() || snapshot.editLatitude.isBlank() || snapshot.editLongitude.isBlank()) {
            _state.update { it.copy(errorMessage = "촬영 시간과 위치를 모두 입력해주세요.") }
            return
        }
        viewModelScope.launch {
            runLoading {
                val updated = photoRepository.updatePhotoMetadata(
                    photo = photo,
                    capturedAt = snapshot.editCapturedAt,
                    latitude = snapshot.editLatitude,
                    longitude = snapshot.editLongitude,
                )
                // Applies the result to the current state, not the snapshot, and swaps the photo
                // by id in both lists so the grid and the viewer show the new metadata.
                _state.update { current ->
                    current.copy(
                        screen = AppScreen.PhotoViewer,
                        photos = current.photos.map { if (it.id == updated.id) updated else it },
                        viewerPhotos = current.viewerPhotos.map { if (it.id == updated.id) updated else it },
                        fullScreenPhoto = updated,
                        editingPhoto = updated,
                    )
                }
            }
        }
    }

    fun requestDeletePhoto() {
        _state.update { it.copy(showDeleteConfirm = true) }
    }

    fun cancelDeletePhoto() {
        _state.update { it.copy(showDeleteConfirm = false) }
    }

    fun confirmDeletePhoto() {
        val snapshot = _state.value
        val user = snapshot.selectedUser ?: return
        val album = snapshot.selectedAlbum ?: return
        val photo = snapshot.fullScreenPhoto ?: return
        viewModelScope.launch {
            runLoading {
                photoRepository.deletePhoto(photo, user, album)
                // Runs only after deletePhoto returns; if it throws, runLoading records the error
                // and the lists stay as they were.
                _state.update {
                    val remainingViewerPhotos = it.viewerPhotos.filterNot { viewerPhoto ->
                        viewerPhoto.id == photo.id
                    }
                    it.copy(
                        screen = AppScreen.PhotoViewer,
                        photos = it.photos.filterNot { item -> item.id == photo.id },
                        viewerPhotos = remainingViewerPhotos,
                        fullScreenPhoto = null,
                        selectedPhoto = if (it.selectedPhoto?.id == photo.id) null else it.selectedPhoto,
                        showDeleteConfirm = false,
                    )
                }
            }
        }
    }

    fun deletePhotos(photoIds: Set<String>) {
        val snapshot = _state.value
        val user = snapshot.selectedUser ?: return
        val album = snapshot.selectedAlbum ?: return
        val deletableIds = snapshot.photos
            .filter { it.id in photoIds && canDeletePhoto(snapshot, it) }
            .map { it.id }
        // Returns before launching, so the loading flag never flips when no listed photo may be
        // deleted.
        if (deletableIds.isEmpty()) return

        viewModelScope.launch {
            runLoading {
                photoRepository.deletePhotos(deletableIds, user, album)
                val deletedIds = deletableIds.toSet()
                _state.update {
                    val remainingViewerPhotos = it.viewerPhotos.filterNot { photo ->
                        photo.id in deletedIds
                    }
                    it.copy(
                        screen = if (remainingViewerPhotos.isEmpty()) AppScreen.AlbumDetail else it.screen,
                        photos = it.photos.filterNot { photo -> photo.id in deletedIds },
                        viewerPhotos = remainingViewerPhotos,
                        fullScreenPhoto = it.fullScreenPhoto?.takeIf { photo -> photo.id !in deletedIds },
                        selectedPhoto = it.selectedPhoto?.takeIf { photo -> photo.id !in deletedIds },
                    )
                }
            }
        }
    }

    // Shows the loading flag while the block runs and turns exceptions into an error message.
    private suspend fun runLoading(block: suspend () -> Unit) {
        // Clears any earlier error so a new request doesn't show a stale message.
        _state.update { it.copy(isLoading = true, errorMessage = null) }
        try {
            block()
        } catch (error: Exception) {
            // Uses a fixed message when the exception has no message.
            _state.update { it.copy(errorMessage = error.message ?: "요청에 실패했습니다.") }
        } finally {
            _state.update { it.copy(isLoading = false) }
        }
    }

}
