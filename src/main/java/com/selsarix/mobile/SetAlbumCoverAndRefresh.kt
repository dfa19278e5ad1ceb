/*
 * Saves a new album cover on the server, then patches the cached album list and open album in
 * place instead of refetching.
 */
package com.selsarix.mobile

import kotlinx.coroutines.flow.update

internal suspend fun MainViewModel.setAlbumCoverAndRefresh(
    selectedUser: UserAccount,
    album: AlbumSummary,
    photo: PhotoSummary,
) {
    // If this call throws, the update below is skipped and cached state stays unchanged.
    apiClient.updateAlbumCover(selectedUser.id, album.id, photo.id)
    _state.update {
        it.copy(
            selectedAlbum = it.selectedAlbum?.let { open -> if (open.id == album.id) open.copy(coverPhotoId = photo.id) else open },
            albums = it.albums.map { existingAlbum ->
                if (existingAlbum.id == album.id) existingAlbum.copy(coverPhotoId = photo.id) else existingAlbum
            },
            errorMessage = null,
            statusMessage = "대표 사진을 변경했습니다.",
        )
    }
}
