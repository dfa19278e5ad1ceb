package com.selsarix.mobile

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MainViewModel(application: Application) : AndroidViewModel(application) {
    private val _state = MutableStateFlow(AppState())

    fun inviteSharedAlbumMember(
        userCode: String,
        canView: Boolean,
        canUpload: Boolean,
        canDownload: Boolean,
        canDelete: Boolean
    ) {
        // The selected user and album are read once, before launching, so the action works on the
        // selection at call time even if it changes while loading. Without both, nothing happens
        // and no error is shown.
        val current = _state.value
        val pool = current.selectedUser ?: return
        val album = current.selectedAlbum ?: return
        // The code is trimmed and uppercased before the empty check, so " ab12 " is sent as "AB12"
        // and a whitespace-only code is rejected instead of being sent.
        val normalized = userCode.trim().uppercase()
        if (normalized.isEmpty()) {
            _state.update { it.copy(errorText = "초대할 유저 코드를 입력해주세요.") }
            return
        }
        // All validation happens above; from here on, errors come only from the action inside
        // runLoading.
        viewModelScope.launch {
            runLoading {
                inviteMemberAction(pool, album, normalized, canView, canUpload, canDownload, canDelete)
            }
        }
    }

    fun updateSharedAlbumMember(
        memberId: String,
        canView: Boolean,
        canUpload: Boolean,
        canDownload: Boolean,
        canDelete: Boolean
    ) {
        val current = _state.value
        val pool = current.selectedUser ?: return
        val album = current.selectedAlbum ?: return
        viewModelScope.launch {
            runLoading {
                updateMemberAction(pool, album, memberId, canView, canUpload, canDownload, canDelete)
            }
        }
    }

    fun removeSharedAlbumMember(memberId: String) {
        val current = _state.value
        val pool = current.selectedUser ?: return
        val album = current.selectedAlbum ?: return
        viewModelScope.launch {
            runLoading {
                removeMemberAction(pool, album, memberId)
            }
        }
    }

    fun cancelSharedAlbumInvite(inviteId: String) {
        val current = _state.value
        val pool = current.selectedUser ?: return
        val album = current.selectedAlbum ?: return
        viewModelScope.launch {
            runLoading {
                cancelInviteAction(pool, album, inviteId)
            }
        }
    }

    fun deleteSharedAlbum() {
        val current = _state.value
        val pool = current.selectedUser ?: return
        val album = current.selectedAlbum ?: return
        viewModelScope.launch {
            runLoading {
                deleteAlbumAction(pool, album)
            }
        }
    }

    fun openReceivedInvites() {
        // The previous list is cleared before the refresh, so invites from an earlier load never
        // appear while the new request is running.
        _state.update {
            it.copy(
                receivedInvites = emptyList(),
                screen = AppScreen.ReceivedInvites,
                errorText = null,
                resultText = null
            )
        }
        refreshReceivedInvites()
    }

    fun refreshReceivedInvites() {
        val pool = _state.value.selectedUser ?: return
        viewModelScope.launch {
            runLoading {
                refreshInvitesAction(pool)
            }
        }
    }

    fun dismissInviteAlert() {
        // The dismissed alert's id is added to seenInviteIds. If no alert is pending, the set is
        // left unchanged.
        _state.update { current ->
            val inviteId = current.pendingInviteAlert?.id
            current.copy(
                seenInviteIds = if (inviteId == null) current.seenInviteIds else current.seenInviteIds + inviteId,
                pendingInviteAlert = null
            )
        }
    }

    fun acceptReceivedInvite(inviteId: String) {
        val pool = _state.value.selectedUser ?: return
        viewModelScope.launch {
            runLoading {
                acceptInviteAction(pool, inviteId)
            }
        }
    }

}
