/*
 * Renames a shared album on the server, then patches the new name into local state without
 * refetching anything.
 */
package com.selsarix.mobile

import kotlinx.coroutines.flow.update

internal suspend fun MainViewModel.renameSharedAlbum(
    selectedUser: UserAccount,
    album: AlbumSummary,
    trimmedName: String
) {
    apiClient.updateAlbum(selectedUser.id, album.id, trimmedName)
    // The detail is only renamed if one is loaded; a null detail stays null.
    _state.update {
        it.copy(
            errorMessage = null,
            statusMessage = "공유 사진첩 이름을 수정했습니다.",
            selectedAlbum = album.copy(name = trimmedName),
            selectedAlbumDetail = it.selectedAlbumDetail?.copy(name = trimmedName),
            albums = it.albums.map { current ->
                if (current.id == album.id) {
                    // Only the album with the matching id is renamed; every other entry is kept
                    // unchanged.
                    current.copy(name = trimmedName)
                } else {
                    current
                }
            }
        )
    }
}
