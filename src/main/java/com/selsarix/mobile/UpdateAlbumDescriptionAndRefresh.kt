package com.selsarix.mobile

import kotlinx.coroutines.flow.update

internal suspend fun MainViewModel.updateAlbumDescriptionAndRefresh(
    user: UserAccount,
    album: AlbumSummary,
    description: String?,
) {
    apiClient.updateAlbumDescription(user.id, album.id, description)
    // Cached state is patched in place rather than refetched; a null description is written as
    // null into the list and, while this album is still open, into the open album.
    _state.update {
        it.copy(
            statusMessage = "앨범 소개를 저장했습니다.",
            albums = it.albums.map { existingAlbum ->
                if (existingAlbum.id == album.id) {
                    existingAlbum.copy(description = description)
                } else {
                    existingAlbum
                }
            },
            selectedAlbum = it.selectedAlbum?.let { open -> if (open.id == album.id) open.copy(description = description) else open },
        )
    }
}
