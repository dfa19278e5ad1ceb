/*
 * Sets or clears the user's reaction on one photo, then refetches the album's photos so the result
 * shows.
 */
package com.selsarix.mobile

import kotlinx.coroutines.flow.update

internal suspend fun MainViewModel.updatePhotoReactionAndRefresh(
    emoji: String?,
    selectedUser: UserAccount,
    photoId: String,
    album: AlbumSummary,
) {
    // A null emoji removes the reaction rather than setting one.
    if (emoji == null) {
        apiClient.removePhotoReaction(selectedUser.id, photoId)
    } else {
        apiClient.setPhotoReaction(selectedUser.id, photoId, emoji)
    }
    val photos = apiClient.getPhotos(selectedUser.id, album.id)
    _state.update { it.copy(errorMessage = null, statusMessage = null, photos = photos) }
}
