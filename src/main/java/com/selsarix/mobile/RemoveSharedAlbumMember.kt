/*
 * Removes a member from a shared album, then reloads the member list and shows a status message.
 */
package com.selsarix.mobile

import kotlinx.coroutines.flow.update

internal suspend fun MainViewModel.removeSharedAlbumMember(
    selectedUser: UserAccount,
    album: AlbumSummary,
    memberId: String
) {
    apiClient.removeAlbumMember(selectedUser.id, album.id, memberId)
    val members = apiClient.getAlbumMembers(selectedUser.id, album.id)
    // The member count is the reloaded list's size, so three returned members give memberCount 3.
    _state.update {
        it.copy(
            errorMessage = null,
            statusMessage = "멤버를 내보냈습니다.",
            sharedMembers = members,
            selectedAlbum = album.copy(memberCount = members.size)
        )
    }
}
