/*
 * Fetches the user's albums of the given type and replaces the album list, clearing any error.
 */
package com.selsarix.mobile

import kotlinx.coroutines.flow.update

internal suspend fun MainViewModel.loadAlbums(
    selectedUser: UserAccount,
    albumType: AlbumType,
) {
    val albums = apiClient.getAlbums(selectedUser.id, albumType)
    _state.update { it.copy(albums = albums, errorMessage = null) }
}
