package com.selsarix.mobile

import kotlinx.coroutines.flow.update

internal suspend fun MainViewModel.refreshReceivedInvites(selectedUser: UserAccount) {
    val invites = apiClient.getMyInvites(selectedUser.id)
    _state.update {
        // The first invite not yet seen is shown as a popup, but only on the home screen.
        val nextPopup = invites.firstOrNull { invite -> invite.id !in it.seenInviteIds }
        // Elsewhere, any pending popup is cleared. Nothing here marks the invite as seen, so it
        // can reappear on the next refresh.
        it.copy(
            receivedInvites = invites,
            pendingInviteAlert = if (it.screen == AppScreen.Home) nextPopup else null,
            errorMessage = null,
        )
    }
}
