/*
 * Rejects a received invite, then refetches the user's full invite list instead of editing it
 * locally, clearing any error.
 */
package com.selsarix.mobile

import kotlinx.coroutines.flow.update

internal suspend fun MainViewModel.rejectReceivedInvite(selectedUser: UserAccount, inviteId: String) {
    apiClient.rejectInvite(selectedUser.id, inviteId)
    val invites = apiClient.getMyInvites(selectedUser.id)
    _state.update {
        it.copy(
            errorMessage = null,
            statusMessage = "초대를 거절했습니다.",
            receivedInvites = invites
        )
    }
}
