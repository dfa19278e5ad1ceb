/*
 * Sends an album invite with the given permission flags, then refetches the album's invites so the
 * state shows the server's list.
 */
package com.selsarix.mobile

import kotlinx.coroutines.flow.update

internal suspend fun MainViewModel.inviteSharedAlbumMember(
    selectedUser: UserAccount,
    album: AlbumSummary,
    normalizedCode: String,
    canView: Boolean,
    canUpload: Boolean,
    canDownload: Boolean,
    canDelete: Boolean,
) {
    apiClient.createAlbumInvite(selectedUser.id, album.id, normalizedCode, canView, canUpload, canDownload, canDelete)
    // This runs only after createAlbumInvite returns, so if creation throws, sentInvites and the
    // status stay unchanged.
    val updatedInvites = apiClient.getAlbumInvites(selectedUser.id, album.id)
    _state.update {
        it.copy(
            sentInvites = updatedInvites,
            statusMessage = "$normalizedCode 사용자에게 초대를 보냈습니다.",
            errorMessage = null,
        )
    }
}
