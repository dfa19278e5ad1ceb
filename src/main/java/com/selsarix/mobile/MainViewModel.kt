package com.selsarix.mobile

import android.app.Application
import android.content.ContentResolver
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import android.net.Uri

private const val PROFILE_DISPLAY_NAME_MAX_LENGTH = 80

class MainViewModel(
    application: Application,
    private val apiClient: SelsarixApiClient = SelsarixApiClient(),
    private val sessionStore: AuthSessionStore = AuthSessionStore(application)
) : AndroidViewModel(application) {
    private val _state = MutableStateFlow(AppState())
    val state: StateFlow<AppState> = _state
    val contentResolver: ContentResolver = application.contentResolver

    fun restoreSession() {
        // Returns once a restore has finished, whether or not a token was found.
        if (_state.value.authInitialized) return
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, error = null) }
            val token = sessionStore.readToken()
            // With no stored token, startup finishes as logged out without any network call.
            if (token == null) {
                _state.update { it.copy(authInitialized = true, isLoading = false) }
                return@launch
            }
            try {
                apiClient.setSessionToken(token)
                applyAuthenticatedUser(apiClient.getMyProfile())
                refreshAlbums()
            } catch (err: Exception) {
                // The stored token was rejected, so drop it and ask for a new login.
                apiClient.setSessionToken(null)
                sessionStore.clear()
                _state.update {
                    it.copy(
                        authInitialized = true,
                        error = "로그인 세션이 만료되었습니다. 다시 로그인해주세요."
                    )
                }
            } finally {
                _state.update { it.copy(isLoading = false) }
            }
        }
    }

    fun loginWithNaver(accessToken: String) {
        viewModelScope.launch {
            runLoading {
                val session = apiClient.loginWithNaver(accessToken)
                // The token is persisted before the client uses it, so a failed save leaves the
                // client unchanged.
                sessionStore.saveToken(session.sessionToken)
                apiClient.setSessionToken(session.sessionToken)
                applyAuthenticatedUser(session.user)
                refreshAlbums()
            }
        }
    }

    fun logout() {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, error = null) }
            try {
                apiClient.logout()
            } catch (_: Exception) {
                // Ignore backend logout errors during local cleanup.
            } finally {
                // Runs even when the backend logout fails, so the local session is always cleared.
                apiClient.setSessionToken(null)
                sessionStore.clear()
                // Replaces the whole state, dropping the user and any loaded data, but keeps
                // authInitialized true so restoreSession stays a no-op.
                _state.update { AppState(authInitialized = true, isLoading = false) }
            }
        }
    }

    fun updateMyDisplayName(displayName: String) {
        // Without a selected user this silently does nothing.
        val user = _state.value.selectedUser ?: return
        // The length check applies to the trimmed text, so "  ab  " counts as 2 and all-blank
        // input is rejected without a request.
        val nextDisplayName = displayName.trim()

        if (nextDisplayName.isEmpty() || nextDisplayName.length > PROFILE_DISPLAY_NAME_MAX_LENGTH) {
            _state.update {
                it.copy(error = "표시 이름은 1자 이상 ${PROFILE_DISPLAY_NAME_MAX_LENGTH}자 이하로 입력해주세요.")
            }
            return
        }

        viewModelScope.launch {
            runLoading {
                val updated = apiClient.updateMyDisplayName(user.id, nextDisplayName)
                applyAuthenticatedUser(updated)
            }
        }
    }

    fun updateMyProfileImage(uri: Uri) {
        val user = _state.value.selectedUser ?: return

        viewModelScope.launch {
            runLoading {
                val updated = apiClient.updateMyProfileImage(user.id, contentResolver, uri)
                applyAuthenticatedUser(updated)
            }
        }
    }

}
