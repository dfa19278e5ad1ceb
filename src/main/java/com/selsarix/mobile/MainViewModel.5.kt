package com.selsarix.mobile

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MainViewModel(application: Application) : AndroidViewModel(application) {
    private val apiClient: SelsarixApiClient
    private val _state: MutableStateFlow<AppState>
    val state: StateFlow<AppState>

    fun rejectReceivedInvite(inviteId: String) {
        val selectedUser = _state.value.selectedUser ?: return
        viewModelScope.launch {
            runLoading {
                apiClient.rejectRoomInvite(selectedUser.id, inviteId)
            }
        }
    }

    fun selectDetailTab(tab: AlbumDetailTab) {
        _state.update { it.copy(error = null, message = null, activeDetailTab = tab) }
    }

    fun openDownloadSelection() {
        val current = _state.value
        val detail = current.selectedAlbumDetail
        // Selection opens only for a downloadable album that has photos, with every photo
        // preselected.
        if (detail == null || !detail.canDownload || current.photos.isEmpty()) return
        _state.update { state ->
            state.copy(
                error = null,
                message = null,
                screen = AppScreen.DownloadSelection,
                downloadSelectedPhotoIds = state.photos.map { it.id }.toSet(),
                downloadCompletedCount = 0,
                downloadTotalCount = 0,
            )
        }
    }

    fun toggleDownloadPhoto(photoId: String) {
        _state.update { state ->
            val selected = state.downloadSelectedPhotoIds.toMutableSet()
            // Adding fails when the id is already selected, so it is deselected instead.
            if (!selected.add(photoId)) {
                selected.remove(photoId)
            }
            state.copy(error = null, downloadSelectedPhotoIds = selected)
        }
    }

    fun selectAllDownloadPhotos() {
        _state.update { state ->
            state.copy(error = null, downloadSelectedPhotoIds = state.photos.map { it.id }.toSet())
        }
    }

    fun clearDownloadPhotoSelection() {
        _state.update { it.copy(error = null, downloadSelectedPhotoIds = emptySet()) }
    }

    fun showDownloadWritePermissionError() {
        _state.update {
            it.copy(
                error = "\uae30\uae30 \uc0ac\uc9c4\ucca9\uc5d0 \uc800\uc7a5\ud558\ub824\uba74 \uc800\uc7a5\uc18c \uc4f0\uae30 \uad8c\ud55c\uc774 \ud544\uc694\ud569\ub2c8\ub2e4.",
            )
        }
    }

    fun downloadSelectedPhotos() {
        val current = _state.value
        // Without a selected user there is no id to download under, so the call does nothing.
        val selectedUser = current.selectedUser ?: return
        // The selection is fixed here, so ids that match no current photo are dropped and later
        // state changes do not affect this run.
        val selectedPhotos = current.photos.filter { current.downloadSelectedPhotoIds.contains(it.id) }
        if (selectedPhotos.isEmpty()) {
            _state.update {
                it.copy(error = "\ub2e4\uc6b4\ub85c\ub4dc\ud560 \uc0ac\uc9c4\uc744 \uc120\ud0dd\ud574\uc8fc\uc138\uc694.")
            }
            return
        }
        viewModelScope.launch {
            _state.update {
                it.copy(
                    loading = true,
                    error = null,
                    message = null,
                    downloadCompletedCount = 0,
                    downloadTotalCount = selectedPhotos.size,
                )
            }
            // Of 5 selected photos, 3 saved and 2 failed gives a message with 3 and a failure
            // count of 2, and no error.
            var savedCount = 0
            val failures = mutableListOf<String>()
            // Each photo is downloaded and saved on its own; failures are collected and reported at the end.
            selectedPhotos.forEachIndexed { index, photo ->
                runCatching {
                    // A failed download or save affects only this photo; the loop moves on to the
                    // next one.
                    val bytes = apiClient.downloadPhotoBytes(selectedUser.id, photo.id)
                    saveDownloadedPhoto(photo, bytes)
                }.onSuccess {
                    savedCount++
                }.onFailure { error ->
                    failures.add(error.message ?: photo.id)
                }
                // This counts attempts, not successes, so progress reaches the total even when
                // photos fail.
                _state.update { it.copy(downloadCompletedCount = index + 1) }
            }
            _state.update {
                it.copy(
                    loading = false,
                    error = if (savedCount == 0) {
                        failures.firstOrNull() ?: "\uc0ac\uc9c4 \ub2e4\uc6b4\ub85c\ub4dc\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4."
                    } else {
                        null
                    },
                    message = if (savedCount > 0) {
                        "\uc0ac\uc9c4 ${savedCount}\uc7a5\uc744 Pictures/selsaRix\uc5d0 \uc800\uc7a5\ud588\uc2b5\ub2c8\ub2e4." +
                            if (failures.isNotEmpty()) " \uc2e4\ud328 ${failures.size}\uc7a5" else ""
                    } else {
                        null
                    },
                    screen = AppScreen.AlbumDetail,
                    downloadSelectedPhotoIds = emptySet(),
                )
            }
        }
    }

    fun toggleHeartReaction(photoId: String) {
        // An unknown id does nothing. Any reaction other than the heart, including another emoji,
        // is replaced by the heart; the heart itself is cleared.
        val photo = _state.value.photos.firstOrNull { it.id == photoId } ?: return
        updatePhotoReaction(photoId, if (photo.myReaction != "\u2764\ufe0f") "\u2764\ufe0f" else null)
    }

    fun setPhotoReaction(photoId: String, emoji: String) {
        updatePhotoReaction(photoId, emoji)
    }

    fun clearPhotoReaction(photoId: String) {
        updatePhotoReaction(photoId, null)
    }

    fun startAddPhotos() {
        // The default range is the last 30 days up to today in the device time zone, as ISO dates
        // from LocalDate.toString.
        val today = LocalDate.now(ZoneId.systemDefault())
        _state.update {
            it.copy(
                error = null,
                message = null,
                screen = AppScreen.AddPhotoFilter,
                addStartDate = today.minusDays(30L).toString(),
                addEndDate = today.toString(),
                addStartTime = "",
                addEndTime = "",
                addPhotoLimit = 1000,
                addPhotoImporting = false,
                newPhotos = emptyList(),
                selectedNewPhotoIds = emptySet(),
                newPhotoTags = emptyList(),
                uploadedCount = 0,
            )
        }
    }

    fun updateAddStartDate(value: String) {
        // The value is stored as typed, with no date check.
        _state.update { it.copy(addStartDate = value) }
    }

    fun updateAddEndDate(value: String) {
        _state.update { it.copy(addEndDate = value) }
    }
}
