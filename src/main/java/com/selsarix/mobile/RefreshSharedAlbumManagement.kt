/*
 * Reloads a shared album's detail, members and sent invites with three sequential server calls,
 * then publishes them in one state update that also clears any error.
 */
package com.selsarix.mobile

import kotlinx.coroutines.flow.update

internal suspend fun MainViewModel.refreshSharedAlbumManagement(
    selectedUser: UserAccount,
    album: AlbumSummary
) {
    val detail = apiClient.getAlbumDetail(selectedUser.id, album.id)
    val members = apiClient.getAlbumMembers(selectedUser.id, album.id)
    val invites = apiClient.getAlbumInvites(selectedUser.id, album.id)
    // Name and counts come from the fresh detail, so the summary matches the server.
    val refreshedAlbum = album.copy(
        name = detail.name,
        photoCount = detail.photoCount,
        memberCount = detail.memberCount
    )
    _state.update {
        it.copy(
            errorMessage = null,
            selectedAlbum = refreshedAlbum,
            selectedAlbumDetail = detail,
            sharedMembers = members,
            sentInvites = invites
        )
    }
}
