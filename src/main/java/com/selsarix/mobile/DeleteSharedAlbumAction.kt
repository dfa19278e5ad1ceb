/*
 * Deletes a shared album, reloads the user's shared albums and returns to the Home screen on the
 * Shared tab.
 */
package com.selsarix.mobile

import kotlinx.coroutines.flow.update

internal class DeleteSharedAlbumAction(
    private val model: MainViewModel,
    private val selectedUser: UserAccount,
    private val album: AlbumSummary,
) {
    suspend fun run() {
        // If the delete throws, the reload and the state update do not run.
        model.apiClient.deleteAlbum(selectedUser.id, album.id)
        val albums = model.apiClient.getAlbums(selectedUser.id, AlbumType.Shared)
        // Every album-specific field is reset, so no detail, members, invites or photos of the
        // deleted album remain in state.
        model._state.update {
            it.copy(
                isLoading = false,
                errorMessage = null,
                selectedTab = HomeTab.Shared,
                screen = AppScreen.Home,
                albums = albums,
                selectedAlbum = null,
                selectedAlbumDetail = null,
                sharedMembers = emptyList(),
                sentInvites = emptyList(),
                photos = emptyList(),
                statusMessage = "공유 사진첩을 삭제했습니다.",
            )
        }
    }
}
