/*
 * Saves one member's four permission flags on a shared album, then reloads the member list so the
 * screen shows the server's view.
 */
package com.selsarix.mobile

import kotlinx.coroutines.flow.update

internal suspend fun MainViewModel.updateSharedAlbumMemberAndRefresh(
    selectedUser: UserAccount,
    album: AlbumSummary,
    memberId: String,
    canView: Boolean,
    canUpload: Boolean,
    canDownload: Boolean,
    canDelete: Boolean,
) {
    apiClient.updateAlbumMember(
        userId = selectedUser.id,
        albumId = album.id,
        memberId = memberId,
        canView = canView,
        canUpload = canUpload,
        canDownload = canDownload,
        canDelete = canDelete,
    )
    // Refetched rather than patched, so sharedMembers shows what the server stored; if either call
    // throws, the state update is skipped.
    val members = apiClient.getAlbumMembers(selectedUser.id, album.id)
    _state.update {
        it.copy(
            errorMessage = null,
            sharedMembers = members,
            statusMessage = "멤버 권한을 변경했습니다.",
        )
    }
}
