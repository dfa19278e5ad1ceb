/*
 * Deletes the given photos one request at a time. It then reloads the album's photos and the
 * storage figures. The new count is written into both the selected album and its list entry.
 */
package com.selsarix.mobile

import kotlinx.coroutines.flow.update

internal class DeletePhotosAction(
    private val deletableIds: List<String>,
    private val model: MainViewModel,
    private val selectedUser: UserAccount,
    private val album: AlbumSummary,
) {
    suspend fun run() {
        // If one delete throws, the remaining ids and the refresh are skipped.
        deletableIds.forEach { photoId ->
            model.apiClient.deletePhoto(selectedUser.id, photoId)
        }
        val photos = model.apiClient.getPhotos(selectedUser.id, album.id)
        val storage = model.apiClient.getStorage()
        // The count comes from the reloaded list: deleting 3 of 10 photos leaves 7, and 7 is
        // written to selectedAlbum and the matching albums entry.
        val nextAlbum = album.copy(photoCount = photos.size)
        model._state.update {
            it.copy(
                isLoading = false,
                errorMessage = null,
                photos = photos,
                storage = storage,
                albums = it.albums.map { item ->
                    if (item.id == album.id) item.copy(photoCount = photos.size) else item
                },
                selectedAlbum = nextAlbum,
                statusMessage = "사진 ${deletableIds.size}장을 삭제했습니다.",
            )
        }
    }
}
