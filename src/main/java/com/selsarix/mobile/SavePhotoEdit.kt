/*
 * Sends the manually edited capture time and coordinates from the given state to the server and
 * marks the metadata as manual. It merges the returned values into the photo, swaps that photo
 * into the list, closes the editor and returns to the viewer.
 */
package com.selsarix.mobile

import kotlinx.coroutines.flow.update

internal suspend fun MainViewModel.savePhotoEdit(
    selectedUser: UserAccount,
    photo: PhotoSummary,
    state: AppState
): PhotoSummary {
    val updated = apiClient.updatePhoto(
        userId = selectedUser.id,
        photoId = photo.id,
        capturedAt = state.editCapturedAt,
        latitude = state.editLatitude,
        longitude = state.editLongitude,
        metadataSource = MetadataSource.Manual
    )
    // capturedDate is the first ten characters of the capturedAt string the server returns.
    val updatedPhoto = photo.copy(
        capturedAt = updated.capturedAt,
        capturedDate = updated.capturedAt.take(10),
        latitude = updated.latitude,
        longitude = updated.longitude,
        metadataSource = updated.metadataSource
    )
    val updatedPhotos = _state.value.photos.map { if (it.id == photo.id) updatedPhoto else it }
    _state.update {
        it.copy(
            errorMessage = null,
            statusMessage = "사진 정보를 수정했습니다.",
            photos = updatedPhotos,
            fullScreenPhoto = updatedPhoto,
            editingPhoto = null,
            screen = AppScreen.PhotoViewer
        )
    }
    // The caller gets the same merged photo that was put into state.
    return updatedPhoto
}
