/*
 * Opens an album by fetching its detail and photos, then sets it as the selected album.
 */
package com.selsarix.mobile

import kotlinx.coroutines.flow.update

internal suspend fun MainViewModel.openAlbum(
    selectedUser: UserAccount,
    album: AlbumSummary,
) {
    val detail = apiClient.getAlbumDetail(selectedUser.id, album.id)
    val photos = apiClient.getPhotos(selectedUser.id, album.id)
    _state.update {
        // The fetched photo count replaces photoCount on the selected album and on its matching
        // album-list entry, so both agree.
        it.copy(
            selectedAlbum = album.copy(photoCount = photos.size),
            selectedAlbumDetail = detail,
            albums = it.albums.map { current ->
                if (current.id == album.id) current.copy(photoCount = photos.size) else current
            },
            photos = photos,
            errorMessage = null,
        )
    }
}
