/*
 * Requests a public share link for one album and stores its URL in state with the dialog flag set,
 * so the link can be shown; an API error leaves state unchanged.
 */
package com.selsarix.mobile

import kotlinx.coroutines.flow.update

internal class CreatePublicShareAction(
    private val model: MainViewModel,
    private val user: UserAccount,
    private val album: AlbumSummary,
) {
    suspend fun run() {
        val share = model.apiClient.createPublicShare(user.id, album.id)
        model._state.update {
            it.copy(
                isLoading = false,
                publicShareUrl = share.url,
                showPublicShareDialog = true,
                statusMessage = "보기 전용 공유 링크를 만들었습니다.",
            )
        }
    }
}
