/*
 * Accepts a received invite, then reloads the user's shared albums and looks for the album id that
 * the accept call returns. If that album is in the list, its detail and photos are loaded and the
 * album detail screen opens on the timeline tab. Otherwise the home screen's shared tab shows the
 * fetched list with a note that the album cannot be viewed. Both paths clear the received invites
 * and any error.
 */
package com.selsarix.mobile

import kotlinx.coroutines.flow.update

internal suspend fun MainViewModel.acceptReceivedInvite(selectedUser: UserAccount, inviteId: String) {
    val acceptedAlbumId = apiClient.acceptInvite(selectedUser.id, inviteId)
    val albums = apiClient.getAlbums(selectedUser.id, AlbumType.Shared)
    val album = albums.firstOrNull { it.id == acceptedAlbumId }
    // The accepted album is not among the albums this user may view.
    if (album == null) {
        _state.update {
            it.copy(
                errorMessage = null,
                statusMessage = "초대를 수락했습니다. 조회 권한이 없어 목록에는 표시되지 않습니다.",
                selectedTab = HomeTab.Shared,
                screen = AppScreen.Home,
                albums = albums,
                receivedInvites = emptyList(),
            )
        }
        return
    }
    // These fetches run only after the album is found, and _state changes only once both succeed.
    val detail = apiClient.getAlbumDetail(selectedUser.id, album.id)
    val photos = apiClient.getPhotos(selectedUser.id, album.id)
    _state.update {
        it.copy(
            errorMessage = null,
            statusMessage = "공유 사진첩 초대를 수락했습니다.",
            albums = albums,
            selectedAlbum = album,
            selectedAlbumDetail = detail,
            receivedInvites = emptyList(),
            detailTab = AlbumDetailTab.Timeline,
            photos = photos,
            screen = AppScreen.AlbumDetail,
            selectedTab = HomeTab.Shared,
        )
    }
}
