/*
 * Cancels one sent invite for an album, then refetches that album's invites so sentInvites matches
 * the server's list.
 */
package com.selsarix.mobile

import kotlinx.coroutines.flow.update

internal suspend fun MainViewModel.cancelSharedAlbumInvite(selectedUser: UserAccount, album: AlbumSummary, inviteId: String) {
    apiClient.cancelAlbumInvite(selectedUser.id, album.id, inviteId)
    val invites = apiClient.getAlbumInvites(selectedUser.id, album.id)
    _state.update {
        it.copy(errorMessage = null, statusMessage = "초대를 취소했습니다.", sentInvites = invites)
    }
}
