/*
 * Revokes an album's public share link, then clears the stored URL and closes the share dialog,
 * leaving errorMessage untouched.
 */
package com.selsarix.mobile

import kotlinx.coroutines.flow.update

internal suspend fun MainViewModel.revokePublicShare(user: UserAccount, album: AlbumSummary) {
    apiClient.revokePublicShare(user.id, album.id)
    _state.update {
        it.copy(
            statusMessage = "외부 공유 링크를 해제했습니다.",
            publicShareUrl = null,
            showPublicShareDialog = false
        )
    }
}
