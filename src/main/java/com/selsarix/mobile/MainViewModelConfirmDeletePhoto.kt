/*
 * Deletes a photo, then refetches the album's photos and the storage usage, and returns to the
 * album detail screen with the full-screen photo and the delete prompt closed.
 */
package com.selsarix.mobile

import kotlinx.coroutines.flow.update

internal suspend fun MainViewModel.confirmDeletePhoto(selectedUser: UserAccount, photo: PhotoSummary, album: AlbumSummary) {
    apiClient.deletePhoto(selectedUser.id, photo.id)
    val photos = apiClient.getPhotos(selectedUser.id, album.id)
    val storage = apiClient.getStorage()
    // The count comes from the refetched list, so an album of 5 photos becomes 4, and the count is
    // set on both selectedAlbum and the matching albums entry.
    val refreshedAlbum = album.copy(photoCount = photos.size)
    _state.update { current ->
        current.copy(
            errorMessage = null,
            statusMessage = "사진을 삭제했습니다.",
            storage = storage,
            screen = AppScreen.AlbumDetail,
            albums = current.albums.map { item ->
                if (item.id == album.id) item.copy(photoCount = photos.size) else item
            },
            selectedAlbum = refreshedAlbum,
            photos = photos,
            fullScreenPhoto = null,
            showDeleteConfirm = false,
        )
    }
}
