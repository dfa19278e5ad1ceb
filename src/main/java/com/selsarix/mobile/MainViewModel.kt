/*
 * Keeps the app's whole UI state in one MutableStateFlow of AppState and changes it in response to
 * UI calls: sign-in and session restore, albums and shared-album membership, the photo viewer and
 * editor, deletion, saving photos to the device gallery, and a multi-step add-photos flow. Most
 * public methods read the current state synchronously and return early when the selected user or
 * album is missing. They then launch a coroutine in viewModelScope, where server work is wrapped
 * in runLoading, which toggles isLoading and turns exceptions into errorMessage. The add-photos
 * flow has a fixed order: startAddPhotos sets a date range, candidates are gathered by MediaStore
 * scan or by hand, continueFromCandidates routes photos lacking time or location to correction,
 * and startUpload sends the selection through an upload session. Top-level helpers read MediaStore
 * rows and EXIF data through the ContentResolver and decide edit and delete rights from the
 * selected album.
 */
package com.selsarix.mobile

import android.app.Application
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import java.io.IOException
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Upper bound in characters for updateMyDisplayName, counted after trimming: 80 passes, 81 is
 * refused before any request is made.
 */
private const val PROFILE_DISPLAY_NAME_MAX_LENGTH = 80

/**
 * The API client and session store are constructor parameters with defaults, so other instances
 * can be passed in; being internal, they are reachable from module code holding this view model,
 * such as the objects built below with this@MainViewModel.
 */
class MainViewModel(
    application: Application,
    internal val apiClient: SelsarixApiClient = SelsarixApiClient(),
    internal val sessionStore: AuthSessionStore = AuthSessionStore(application)
) : AndroidViewModel(application) {
    /**
     * Every change goes through update with copy, which applies each change atomically to the
     * latest value, so concurrent coroutines do not overwrite each other's fields; the UI only
     * sees the read-only view below.
     */
    internal val _state = MutableStateFlow(AppState())
    val state: StateFlow<AppState> = _state
    /**
     * Taken once from the Application and used for MediaStore queries, EXIF reads and gallery
     * inserts, and passed to uploadCandidate.
     */
    val contentResolver: ContentResolver = application.contentResolver

    fun restoreSession() {
        // authInitialized is set to true on the no-token and failure paths below and by logout,
        // after which this call does nothing.
        if (_state.value.authInitialized) return
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, errorMessage = null) }
            val token = sessionStore.readToken()
            if (token == null) {
                // The return below exits before the try, so the finally block never runs on this
                // path; loading is therefore switched off here explicitly.
                _state.update { it.copy(authInitialized = true, isLoading = false) }
                return@launch
            }
            try {
                apiClient.setSessionToken(token)
                // applyAuthenticatedUser must come before refreshAlbums, which reads selectedUser
                // and selectedTab and does nothing without a user; it also sets the tab to
                // Personal, so personal albums are loaded.
                applyAuthenticatedUser(apiClient.getMyProfile())
                refreshAlbums()
            } catch (err: Exception) {
                // A token the server rejected is dropped and a new login asked for; a failed
                // connection keeps the stored token, so the next start can restore the session.
                apiClient.setSessionToken(null)
                if (err !is IOException) sessionStore.clear()
                // For an IOException the message falls back to a generic text when the exception
                // has none; any other failure gets the fixed expired-session text.
                _state.update {
                    it.copy(
                        authInitialized = true,
                        errorMessage = if (err is IOException) err.message ?: "요청에 실패했습니다." else "로그인 세션이 만료되었습니다. 다시 로그인해주세요."
                    )
                }
            } finally {
                // Runs on both the success and failure paths, after the catch has set its message.
                _state.update { it.copy(isLoading = false) }
            }
        }
    }

    fun loginWithNaver(accessToken: String) {
        viewModelScope.launch {
            runLoading {
                val session = apiClient.loginWithNaver(accessToken)
                // The token is saved before anything else, so a later restoreSession can find it
                // even when the profile or album steps below fail.
                sessionStore.saveToken(session.sessionToken)
                apiClient.setSessionToken(session.sessionToken)
                applyAuthenticatedUser(session.user)
                // refreshAlbums starts a separate coroutine, so a failure while loading albums is
                // reported by that coroutine's own runLoading, not by this block.
                refreshAlbums()
            }
        }
    }

    fun logout() {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, errorMessage = null) }
            // The server call is best effort; its result is ignored and the finally block always
            // clears the token from both the client and the store.
            try {
                apiClient.logout()
            } catch (_: Exception) {
                // Ignore backend logout errors during local cleanup.
            } finally {
                apiClient.setSessionToken(null)
                sessionStore.clear()
                // Replaces the whole state with a fresh AppState instead of copying, dropping
                // every user, album and photo field; authInitialized stays true so restoreSession
                // will not run again.
                _state.update { AppState(authInitialized = true, isLoading = false) }
            }
        }
    }

    fun updateMyDisplayName(displayName: String) {
        // Without a signed-in user the call is ignored silently.
        val user = _state.value.selectedUser ?: return
        val nextDisplayName = displayName.trim()

        // Length is checked on the trimmed text, so a name of only spaces becomes empty and is
        // refused with a message, without any request.
        if (nextDisplayName.isEmpty() || nextDisplayName.length > PROFILE_DISPLAY_NAME_MAX_LENGTH) {
            _state.update {
                it.copy(errorMessage = "표시 이름은 1자 이상 ${PROFILE_DISPLAY_NAME_MAX_LENGTH}자 이하로 입력해주세요.")
            }
            return
        }

        viewModelScope.launch {
            runLoading {
                updateMyDisplayNameAndApply(user, nextDisplayName)
            }
        }
    }

    fun updateMyProfileImage(uri: Uri) {
        // The user is captured before launching, so the update targets the user that was selected
        // at call time.
        val user = _state.value.selectedUser ?: return

        viewModelScope.launch {
            runLoading {
                updateMyProfileImageAndApply(user, uri)
            }
        }
    }

    fun deleteMyProfileImage() {
        val user = _state.value.selectedUser ?: return
        viewModelScope.launch {
            runLoading {
                DeleteMyProfileImageAction(this@MainViewModel, user).run()
            }
        }
    }

    fun selectTab(tab: HomeTab) {
        _state.update {
            it.copy(
                errorMessage = null,
                statusMessage = null,
                selectedTab = tab,
            )
        }
        // Runs after the update, so refreshAlbums reads the new tab: Personal and Shared load
        // their album type, Shared also reloads received invites, and Profile only loads storage.
        when (tab) {
            HomeTab.Personal, HomeTab.Shared -> {
                refreshAlbums()
                if (tab == HomeTab.Shared) refreshReceivedInvites()
            }
            HomeTab.Profile -> refreshStorage()
        }
    }

    fun refreshStorage() {
        // No request is made without a signed-in user.
        if (_state.value.selectedUser == null) return
        viewModelScope.launch {
            try {
                val summary = apiClient.getStorage()
                _state.update { it.copy(errorMessage = null, storage = summary) }
            } catch (e: Exception) {
                _state.update {
                    it.copy(errorMessage = "저장공간 정보를 불러오지 못했습니다.")
                }
            }
        }
    }

    fun openStorageManagement() {
        _state.update {
            it.copy(
                errorMessage = null,
                statusMessage = null,
                screen = AppScreen.StorageManagement,
            )
        }
        // The screen switches first, then the storage summary loads in the background; goBack from
        // this screen returns Home on the Profile tab.
        refreshStorage()
    }

    fun refreshAlbums() {
        val user = _state.value.selectedUser ?: return
        // The album type comes from the tab selected at call time; on the Profile tab there is
        // nothing to load and no coroutine starts.
        val type = when (_state.value.selectedTab) {
            HomeTab.Personal -> AlbumType.Personal
            HomeTab.Shared -> AlbumType.Shared
            HomeTab.Profile -> return
        }
        viewModelScope.launch {
            runLoading {
                loadAlbums(user, type)
            }
        }
    }

    fun createAlbum(type: AlbumType, name: String) {
        val user = _state.value.selectedUser ?: return
        // Whitespace-only names are refused here, and only the trimmed name is passed on.
        val trimmed = name.trim()
        if (trimmed.isEmpty()) {
            _state.update { it.copy(errorMessage = "사진첩 이름을 입력해주세요.") }
            return
        }
        viewModelScope.launch {
            runLoading {
                CreateAlbumAction(this@MainViewModel, user, type, trimmed).run()
            }
        }
    }

    fun openAlbum(album: AlbumSummary) {
        val user = _state.value.selectedUser ?: return
        // 사진첩을 열 때 이전 사진첩 상세 상태를 지운다.
        _state.update {
            it.copy(
                errorMessage = null,
                statusMessage = null,
                screen = AppScreen.AlbumDetail,
                selectedAlbum = album,
                fullScreenPhoto = null,
                detailTab = AlbumDetailTab.Timeline,
                photos = emptyList(),
            )
        }
        viewModelScope.launch {
            runLoading {
                // Calls the suspend overload openAlbum(user, album), not this method, inside
                // runLoading.
                openAlbum(user, album)
            }
        }
    }

    fun openFullscreenMap() {
        // Without a selected album the screen stays as it is.
        if (_state.value.selectedAlbum != null) {
            _state.update {
                it.copy(screen = AppScreen.FullscreenMap)
            }
        }
    }

    fun openAlbumPanorama() {
        // The panorama also needs at least one loaded photo.
        if (_state.value.selectedAlbum != null && _state.value.photos.isNotEmpty()) {
            _state.update {
                it.copy(screen = AppScreen.AlbumPanorama)
            }
        }
    }

    fun createPublicShare() {
        val user = _state.value.selectedUser ?: return
        // Only the owner of the selected album may create a public link; for any other role the
        // call returns silently.
        val album = _state.value.selectedAlbum
            ?.takeIf { it.role == "owner" }
            ?: return
        viewModelScope.launch {
            runLoading {
                CreatePublicShareAction(this@MainViewModel, user, album).run()
            }
        }
    }

    fun dismissPublicShareDialog() {
        _state.update {
            it.copy(
                showPublicShareDialog = false,
            )
        }
    }

    fun revokePublicShare() {
        // Unlike createPublicShare, this method does not check the album role before launching.
        val user = _state.value.selectedUser ?: return
        val album = _state.value.selectedAlbum ?: return
        viewModelScope.launch {
            runLoading {
                revokePublicShare(user, album)
            }
        }
    }

    fun setAlbumCover(photo: PhotoSummary) {
        val user = _state.value.selectedUser ?: return
        val album = _state.value.selectedAlbum ?: return
        // Non-owners return silently, with no message.
        if (album.role != "owner") return
        viewModelScope.launch {
            runLoading {
                setAlbumCoverAndRefresh(user, album, photo)
            }
        }
    }

    fun updateAlbumDescription(description: String) {
        val user = _state.value.selectedUser ?: return
        val album = _state.value.selectedAlbum ?: return
        viewModelScope.launch {
            runLoading {
                // The description is passed as given, without trimming or an empty check.
                updateAlbumDescriptionAndRefresh(user, album, description)
            }
        }
    }

    fun goBack() {
        // Both flags are read before the update, because the update changes screen; leaving
        // AlbumDetail or ReceivedInvites triggers an album reload below.
        val shouldRefreshAlbums = _state.value.screen == AppScreen.AlbumDetail
        val shouldRefreshInviteInbox = _state.value.screen == AppScreen.ReceivedInvites
        _state.update { state ->
            when (state.screen) {
                // On Home there is nowhere to go back to, so the state is returned unchanged.
                AppScreen.Home -> state
                AppScreen.AlbumDetail -> state.copy(
                    errorMessage = null,
                    screen = AppScreen.Home,
                    selectedAlbum = null,
                    photos = emptyList(),
                )
                // Every step of the add-photo, viewer and edit flows returns straight to
                // AlbumDetail, dropping candidates and the full-screen photo; fields such as
                // correction ids and edit buffers are left as they are.
                AppScreen.AddPhotoFilter,
                AppScreen.CandidateSelection,
                AppScreen.MetadataCorrection,
                AppScreen.Uploading,
                AppScreen.PhotoViewer,
                AppScreen.PhotoEdit,
                -> state.copy(
                    errorMessage = null,
                    screen = AppScreen.AlbumDetail,
                    candidates = emptyList(),
                    fullScreenPhoto = null,
                )
                // Leaving the invite inbox selects the Shared tab, so the refreshAlbums call
                // below, which reads selectedTab, loads shared albums.
                AppScreen.ReceivedInvites -> state.copy(
                    errorMessage = null,
                    selectedTab = HomeTab.Shared,
                    screen = AppScreen.Home,
                    receivedInvites = emptyList(),
                )
                AppScreen.FullscreenMap -> state.copy(screen = AppScreen.AlbumDetail)
                AppScreen.AlbumPanorama -> state.copy(screen = AppScreen.AlbumDetail)
                // Clears the download selection and resets both download counters to zero.
                AppScreen.DownloadSelection -> state.copy(
                    errorMessage = null,
                    screen = AppScreen.AlbumDetail,
                    downloadSelectedPhotoIds = emptySet(),
                    downloadProgress = 0,
                    downloadTotal = 0,
                )
                AppScreen.SharedAlbumManage -> state.copy(
                    errorMessage = null,
                    screen = AppScreen.AlbumDetail,
                    sharedMembers = emptyList(),
                    sentInvites = emptyList(),
                )
                AppScreen.StorageManagement -> state.copy(
                    errorMessage = null,
                    selectedTab = HomeTab.Profile,
                    screen = AppScreen.Home,
                )
            }
        }

        // Runs after the state change, so refreshAlbums sees the new screen and tab.
        if (shouldRefreshAlbums || shouldRefreshInviteInbox) {
            refreshAlbums()
        }
    }

    fun openSharedAlbumManage() {
        val album = _state.value.selectedAlbum ?: return
        // Only owners of shared albums may manage them; the type is compared with the API string
        // of AlbumType.Shared and the role with owner.
        if (album.type != AlbumType.Shared.apiValue || album.role != "owner") return
        // Member and invite lists are emptied first, so the previous album's entries are not shown
        // while the new ones load.
        _state.update {
            it.copy(
                errorMessage = null,
                screen = AppScreen.SharedAlbumManage,
                sharedMembers = emptyList(),
                sentInvites = emptyList(),
            )
        }
        refreshSharedAlbumManagement()
    }

    fun refreshSharedAlbumManagement() {
        // One snapshot is used so that the user and album come from the same state value.
        val snapshot = _state.value
        val user = snapshot.selectedUser ?: return
        val album = snapshot.selectedAlbum ?: return
        viewModelScope.launch {
            runLoading {
                refreshSharedAlbumManagement(user, album)
            }
        }
    }

    fun renameSharedAlbum(name: String) {
        val snapshot = _state.value
        val user = snapshot.selectedUser ?: return
        val album = snapshot.selectedAlbum ?: return
        val trimmedName = name.trim()
        if (trimmedName.isEmpty()) {
            _state.update { it.copy(errorMessage = "사진첩 이름을 입력해주세요.") }
            return
        }

        viewModelScope.launch {
            runLoading {
                renameSharedAlbum(user, album, trimmedName)
            }
        }
    }

    fun inviteSharedAlbumMember(
        userCode: String,
        canView: Boolean,
        canUpload: Boolean,
        canDownload: Boolean,
        canDelete: Boolean
    ) {
        val current = _state.value
        val user = current.selectedUser ?: return
        val album = current.selectedAlbum ?: return
        // The code is trimmed and upper-cased, so " ab12 " is sent as "AB12"; only an empty result
        // is refused.
        val normalized = userCode.trim().uppercase()
        if (normalized.isEmpty()) {
            _state.update { it.copy(errorMessage = "초대할 유저 코드를 입력해주세요.") }
            return
        }
        viewModelScope.launch {
            runLoading {
                inviteSharedAlbumMember(user, album, normalized, canView, canUpload, canDownload, canDelete)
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
        val user = current.selectedUser ?: return
        val album = current.selectedAlbum ?: return
        viewModelScope.launch {
            runLoading {
                // Permission flags are passed unchanged; no combination of them is checked here.
                updateSharedAlbumMemberAndRefresh(user, album, memberId, canView, canUpload, canDownload, canDelete)
            }
        }
    }

    fun removeSharedAlbumMember(memberId: String) {
        val current = _state.value
        val user = current.selectedUser ?: return
        val album = current.selectedAlbum ?: return
        viewModelScope.launch {
            runLoading {
                removeSharedAlbumMember(user, album, memberId)
            }
        }
    }

    fun cancelSharedAlbumInvite(inviteId: String) {
        val current = _state.value
        val user = current.selectedUser ?: return
        val album = current.selectedAlbum ?: return
        viewModelScope.launch {
            runLoading {
                cancelSharedAlbumInvite(user, album, inviteId)
            }
        }
    }

    fun deleteSharedAlbum() {
        val current = _state.value
        val user = current.selectedUser ?: return
        val album = current.selectedAlbum ?: return
        viewModelScope.launch {
            runLoading {
                DeleteSharedAlbumAction(this@MainViewModel, user, album).run()
            }
        }
    }

    fun openReceivedInvites() {
        // The list is emptied before loading so stale invites do not show; goBack from this screen
        // returns to the Shared tab.
        _state.update {
            it.copy(
                receivedInvites = emptyList(),
                screen = AppScreen.ReceivedInvites,
                errorMessage = null,
                statusMessage = null
            )
        }
        refreshReceivedInvites()
    }

    fun refreshReceivedInvites() {
        val user = _state.value.selectedUser ?: return
        viewModelScope.launch {
            runLoading {
                refreshReceivedInvites(user)
            }
        }
    }

    fun dismissInviteAlert() {
        _state.update { current ->
            val inviteId = current.pendingInviteAlert?.id
            // The id of the shown alert is added to seenInviteIds before the alert is cleared;
            // with no alert pending, the set is kept as it is.
            current.copy(
                seenInviteIds = if (inviteId == null) current.seenInviteIds else current.seenInviteIds + inviteId,
                pendingInviteAlert = null
            )
        }
    }

    fun acceptReceivedInvite(inviteId: String) {
        val user = _state.value.selectedUser ?: return
        viewModelScope.launch {
            runLoading {
                acceptReceivedInvite(user, inviteId)
            }
        }
    }

    fun rejectReceivedInvite(inviteId: String) {
        val selectedUser = _state.value.selectedUser ?: return
        viewModelScope.launch {
            runLoading {
                rejectReceivedInvite(selectedUser, inviteId)
            }
        }
    }

    fun selectDetailTab(tab: AlbumDetailTab) {
        _state.update { it.copy(errorMessage = null, statusMessage = null, detailTab = tab) }
    }

    fun openDownloadSelection() {
        val current = _state.value
        val detail = current.selectedAlbumDetail
        // Needs a loaded album detail that grants download and at least one photo; otherwise the
        // call does nothing.
        if (detail == null || !detail.canDownload || current.photos.isEmpty()) return
        // Every loaded photo starts selected, and the progress counters are reset.
        _state.update { state ->
            state.copy(
                errorMessage = null,
                statusMessage = null,
                screen = AppScreen.DownloadSelection,
                downloadSelectedPhotoIds = state.photos.map { it.id }.toSet(),
                downloadProgress = 0,
                downloadTotal = 0,
            )
        }
    }

    fun toggleDownloadPhoto(photoId: String) {
        _state.update { state ->
            val selected = state.downloadSelectedPhotoIds.toMutableSet()
            // Adding fails when the id is already selected, so it is deselected instead.
            if (!selected.add(photoId)) {
                selected.remove(photoId)
            }
            state.copy(errorMessage = null, downloadSelectedPhotoIds = selected)
        }
    }

    fun selectAllDownloadPhotos() {
        _state.update { state ->
            state.copy(errorMessage = null, downloadSelectedPhotoIds = state.photos.map { it.id }.toSet())
        }
    }

    fun clearDownloadPhotoSelection() {
        _state.update { it.copy(errorMessage = null, downloadSelectedPhotoIds = emptySet()) }
    }

    fun showDownloadWritePermissionError() {
        // Only sets a fixed error message; no permission is requested here.
        _state.update {
            it.copy(
                errorMessage = "\uae30\uae30 \uc0ac\uc9c4\ucca9\uc5d0 \uc800\uc7a5\ud558\ub824\uba74 \uc800\uc7a5\uc18c \uc4f0\uae30 \uad8c\ud55c\uc774 \ud544\uc694\ud569\ub2c8\ub2e4.",
            )
        }
    }

    fun downloadSelectedPhotos() {
        val current = _state.value
        val selectedUser = current.selectedUser ?: return
        // The selection is applied to the loaded photos, so ids no longer in photos are dropped
        // and the order follows photos.
        val selectedPhotos = current.photos.filter { current.downloadSelectedPhotoIds.contains(it.id) }
        if (selectedPhotos.isEmpty()) {
            _state.update {
                it.copy(errorMessage = "\ub2e4\uc6b4\ub85c\ub4dc\ud560 \uc0ac\uc9c4\uc744 \uc120\ud0dd\ud574\uc8fc\uc138\uc694.")
            }
            return
        }
        viewModelScope.launch {
            // Not wrapped in runLoading: isLoading and the counters are managed here so that
            // progress can advance per photo.
            _state.update {
                it.copy(
                    isLoading = true,
                    errorMessage = null,
                    statusMessage = null,
                    downloadProgress = 0,
                    downloadTotal = selectedPhotos.size,
                )
            }
            // savedCount and failures decide the final message: for example, 5 selected with 2
            // failures gives a status built from savedCount 3 and failure count 2 and no error,
            // while 0 saved gives the first failure text as the error.
            var savedCount = 0
            val failures = mutableListOf<String>()
            // Each photo is downloaded and saved on its own; failures are collected and reported at the end.
            selectedPhotos.forEachIndexed { index, photo ->
                runCatching {
                    val bytes = apiClient.downloadPhotoBytes(selectedUser.id, photo.id)
                    saveDownloadedPhoto(photo, bytes)
                }.onSuccess {
                    savedCount++
                }.onFailure { error ->
                    failures.add(error.message ?: photo.id)
                }
                // Progress advances after each photo whether it saved or failed, so
                // downloadProgress ends equal to downloadTotal.
                _state.update { it.copy(downloadProgress = index + 1) }
            }
            // Afterwards the screen returns to AlbumDetail and the selection is cleared, whatever
            // the outcome.
            _state.update {
                it.copy(
                    isLoading = false,
                    errorMessage = if (savedCount == 0) {
                        failures.firstOrNull() ?: "\uc0ac\uc9c4 \ub2e4\uc6b4\ub85c\ub4dc\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4."
                    } else {
                        null
                    },
                    statusMessage = if (savedCount > 0) {
                        "\uc0ac\uc9c4 ${savedCount}\uc7a5\uc744 Pictures/selsaRix\uc5d0 \uc800\uc7a5\ud588\uc2b5\ub2c8\ub2e4." +
                            if (failures.isNotEmpty()) " \uc2e4\ud328 ${failures.size}\uc7a5" else ""
                    } else {
                        null
                    },
                    screen = AppScreen.AlbumDetail,
                    downloadSelectedPhotoIds = emptySet(),
                )
            }
        }
    }

    fun toggleHeartReaction(photoId: String) {
        // A photo id not in the loaded list is ignored.
        val photo = _state.value.photos.firstOrNull { it.id == photoId } ?: return
        // The heart is removed when it is already the user's reaction; any other state, including
        // a different emoji, is replaced by the heart.
        updatePhotoReaction(photoId, if (photo.myReaction != HEART_REACTION) HEART_REACTION else null)
    }

    fun setPhotoReaction(photoId: String, emoji: String) {
        updatePhotoReaction(photoId, emoji)
    }

    fun clearPhotoReaction(photoId: String) {
        updatePhotoReaction(photoId, null)
    }

    fun startAddPhotos() {
        // The range defaults to 30 days before today through today in the system zone, stored as
        // ISO yyyy-MM-dd text, which LocalDate.parse reads back in loadMediaCandidates. The
        // location fields are not reset, so the last location carries over into a new flow.
        val today = LocalDate.now(ZoneId.systemDefault())
        _state.update {
            it.copy(
                errorMessage = null,
                statusMessage = null,
                screen = AppScreen.AddPhotoFilter,
                addStartDate = today.minusDays(30L).toString(),
                addEndDate = today.toString(),
                candidates = emptyList(),
                selectedCandidateIds = emptySet(),
                uploadProgress = 0,
            )
        }
    }

    fun updateAddStartDate(value: String) {
        // Stored as typed, without validation; text not in yyyy-MM-dd form makes LocalDate.parse
        // throw in loadMediaCandidates.
        _state.update { it.copy(addStartDate = value) }
    }

    fun updateAddEndDate(value: String) {
        _state.update { it.copy(addEndDate = value) }
    }

    fun updateAddLocation(latitude: String, longitude: String) {
        // Coordinates stay strings here; addLocationFilterOrNull turns them into numbers only when
        // both parse.
        _state.update { it.copy(errorMessage = null, addLatitude = latitude, addLongitude = longitude) }
    }

    fun clearAddLocation() {
        _state.update { it.copy(errorMessage = null, addLatitude = "", addLongitude = "") }
    }

    fun updateAddRadiusMeters(radiusMeters: Int) {
        _state.update { it.copy(errorMessage = null, addRadiusMeters = radiusMeters) }
    }

    fun markAddLocationInitialized() {
        _state.update { it.copy(addLocationInitialized = true) }
    }

    fun useCurrentLocationForAddFilter() {
        // Returns silently when location permission is missing or no provider has a fix.
        val location = lastKnownDeviceLocation() ?: return
        _state.update {
            it.copy(
                errorMessage = null,
                addLatitude = location.latitude.formatLocationCoordinate(),
                addLongitude = location.longitude.formatLocationCoordinate(),
                addLocationInitialized = true,
            )
        }
    }

    fun findCandidatePhotos() {
        val start = _state.value
        // Only blankness of the dates is checked at this point.
        if (start.addStartDate.isBlank() || start.addEndDate.isBlank()) {
            _state.update { it.copy(errorMessage = "날짜 범위를 입력해주세요.") }
            return
        }
        // Null when either coordinate is blank or not a number; the check below lets the search
        // run unfiltered only when both fields are blank.
        val filter = start.addLocationFilterOrNull()
        // A partially entered or invalid location must be fixed before searching.
        if ((start.addLatitude.isNotBlank() || start.addLongitude.isNotBlank()) && filter == null) {
            _state.update { it.copy(errorMessage = "위치 조건을 다시 선택해주세요.") }
            return
        }
        viewModelScope.launch {
            // start is the snapshot taken before launching, so edits made while the search runs
            // are not used.
            runLoading { applyCandidatePhotos(start, filter) }
        }
    }

    fun showMediaPermissionError() {
        _state.update { it.copy(errorMessage = "기기 사진첩을 읽으려면 사진 접근 권한이 필요합니다.") }
    }

    fun toggleCandidate(candidateId: String) {
        _state.update { s ->
            val next = s.selectedCandidateIds.toMutableSet()
            // add returns false for an id that is already selected, which is then removed;
            // selecting the same id twice leaves it unselected.
            if (!next.add(candidateId)) next.remove(candidateId)
            s.copy(selectedCandidateIds = next)
        }
    }

    fun selectAllCandidates() {
        _state.update { s -> s.copy(selectedCandidateIds = s.candidates.map { it.id }.toSet()) }
    }

    fun clearCandidateSelection() {
        _state.update { it.copy(selectedCandidateIds = emptySet()) }
    }

    fun addManualCandidates(uris: List<Uri>) {
        if (uris.isEmpty()) return
        // URIs are deduplicated by their text first and each is read into a candidate; candidates
        // that resolve to the same MediaStore image share a dedupeKey, and only the first of them
        // is kept.
        val newCandidates = uris
            .distinctBy { it.toString() }
            .map { loadManualCandidate(it) }
            .distinctBy { it.dedupeKey }
        // Matching against existing candidates uses dedupeKey, so a picked image already found by
        // the MediaStore scan under media:<id> is dropped; for example, 3 picks with 1 already
        // present adds 2 and reports 1 duplicate.
        _state.update { s ->
            val existingKeys = s.candidates.map { it.dedupeKey }.toSet()
            val additions = newCandidates.filterNot { it.dedupeKey in existingKeys }
            val duplicateCount = newCandidates.size - additions.size
            if (additions.isEmpty()) {
                // When nothing is new, the candidate list and selection stay unchanged and only a
                // status message reports how many were skipped.
                s.copy(
                    errorMessage = null,
                    statusMessage = "이미 후보에 있는 사진 ${duplicateCount}장은 제외했습니다.",
                )
            } else {
                // New picks are appended and selected at once, and existing selections are kept.
                s.copy(
                    errorMessage = null,
                    statusMessage = if (duplicateCount > 0) {
                        "수동으로 ${additions.size}장 추가 · 중복 ${duplicateCount}장 제외"
                    } else {
                        "수동으로 사진 ${additions.size}장을 추가했습니다."
                    },
                    candidates = s.candidates + additions,
                    selectedCandidateIds = s.selectedCandidateIds + additions.map { it.id },
                )
            }
        }
    }

    fun continueFromCandidates() {
        val s = _state.value
        if (s.selectedCandidateIds.isEmpty()) {
            _state.update { it.copy(errorMessage = "업로드할 사진을 선택해주세요.") }
            return
        }
        // selectedCandidates keeps list order, which also becomes the correction order.
        val selected = s.selectedCandidates()
        val selectedNeedingMetadata = selected
            .filter { it.needsCorrection }
            .map { it.id }
        // When no selected photo needs correction, that step is skipped and the upload starts at
        // once.
        if (selectedNeedingMetadata.isEmpty()) {
            startUpload()
            return
        }
        // Blank filter fields count as absent, so the device location is used instead.
        val filteredLatitude = s.addLatitude.takeIf { it.isNotBlank() }
        val filteredLongitude = s.addLongitude.takeIf { it.isNotBlank() }
        val current = lastKnownDeviceLocation()
        val suggestedLatitude = current?.latitude?.formatLocationCoordinate()
        val suggestedLongitude = current?.longitude?.formatLocationCoordinate()
        // The search filter location takes precedence over the device location.
        val prefillLatitude = filteredLatitude ?: suggestedLatitude
        val prefillLongitude = filteredLongitude ?: suggestedLongitude
        // Prefill applies only to candidates missing both coordinates and only when both prefill
        // values exist; prefilled ones are marked Mixed. correctionCandidateIds still lists every
        // selected photo needing correction, including prefilled ones, and correctionIndex
        // restarts at 0.
        _state.update {
            it.copy(
                errorMessage = null,
                statusMessage = null,
                screen = AppScreen.MetadataCorrection,
                candidates = it.candidates.map { candidate ->
                    val needsCorrection = candidate.id in selectedNeedingMetadata &&
                        candidate.latitude.isNullOrBlank() && candidate.longitude.isNullOrBlank()
                    if (needsCorrection && prefillLatitude != null && prefillLongitude != null) {
                        candidate.copy(
                            latitude = prefillLatitude,
                            longitude = prefillLongitude,
                            metadataSource = MetadataSource.Mixed,
                        )
                    } else {
                        candidate
                    }
                },
                correctionCandidateIds = selectedNeedingMetadata,
                correctionIndex = 0,
            )
        }
    }

    fun updateCurrentCorrection(capturedAt: String, latitude: String, longitude: String) {
        val s = _state.value
        // Targets the candidate at correctionIndex among correctionTargets; when the index is past
        // the end of that list the call does nothing.
        val target = s.correctionTargets().getOrNull(s.correctionIndex) ?: return
        // Blank text becomes null instead of an empty string, so a cleared field counts as
        // missing; the source is set to Mixed because the values come from this call.
        _state.update { next ->
            next.copy(
                candidates = next.candidates.map {
                    if (it.id == target.id) {
                        it.copy(
                            capturedAt = capturedAt.takeIf { value -> value.isNotBlank() },
                            latitude = latitude.takeIf { value -> value.isNotBlank() },
                            longitude = longitude.takeIf { value -> value.isNotBlank() },
                            metadataSource = MetadataSource.Mixed,
                        )
                    } else {
                        it
                    }
                },
            )
        }
    }

    // Drives the photo correction and upload flow: stepping through correction targets
    // and uploading the selected photos to an album.
    fun continueCorrection() {
        val current = _state.value
        val target = current.correctionTargets().getOrNull(current.correctionIndex)

        // A target still missing its time or location blocks moving on.
        if (target != null && target.needsCorrection) {
            _state.update { it.copy(errorMessage = "촬영 시간과 위치를 모두 입력해주세요.") }
            return
        }

        val targets = _state.value.correctionTargets()
        // With three targets, index 0 and 1 advance by one and index 2, the last, starts the
        // upload; with an empty target list lastIndex is -1, so index 0 starts the upload too.
        if (current.correctionIndex >= targets.lastIndex) {
            startUpload()
            return
        }

        _state.update { it.copy(errorMessage = null, correctionIndex = it.correctionIndex + 1) }
    }

    fun startUpload() {
        val current = _state.value
        val user = current.selectedUser ?: return
        val album = current.selectedAlbum ?: return
        // Uploads every selected candidate, whether or not it went through correction.
        val candidates = current.selectedCandidates()
        if (candidates.isEmpty()) {
            _state.update { it.copy(errorMessage = "업로드할 사진을 선택해주세요.") }
            return
        }

        viewModelScope.launch {
            // Not wrapped in runLoading, so isLoading is not set; the Uploading screen and
            // uploadProgress show progress instead.
            _state.update {
                it.copy(
                    errorMessage = null,
                    statusMessage = null,
                    screen = AppScreen.Uploading,
                    uploadProgress = 0,
                    uploadTotal = candidates.size
                )
            }

            try {
                // The server steps run in order: open a session for the total count, upload each
                // candidate with its zero-based index, then complete the session. An exception at
                // any step skips the rest, including completion, and lands in the catch.
                val sessionId = apiClient.createUploadSession(
                    userId = user.id,
                    albumId = album.id,
                    totalCount = candidates.size
                )

                candidates.forEachIndexed { index, candidate ->
                    apiClient.uploadCandidate(
                        contentResolver = contentResolver,
                        uploaderUserId = user.id,
                        sessionId = sessionId,
                        candidate = candidate,
                        index = index
                    )
                    _state.update { it.copy(uploadProgress = index + 1) }
                }

                apiClient.completeUploadSession(user.id, sessionId)
                // After completion the album's photos, the storage summary, the album list and the
                // album detail are all reloaded.
                val detailPhotos = apiClient.getPhotos(user.id, album.id)
                val storage = apiClient.getStorage()
                // The album type is mapped back from its API string; any value other than the
                // shared one is treated as personal.
                val albumType = if (album.type == AlbumType.Shared.apiValue) AlbumType.Shared else AlbumType.Personal
                val refreshedAlbums = apiClient.getAlbums(user.id, albumType)
                // If the refreshed list no longer contains the album, the old summary is kept with
                // photoCount set to the number of reloaded photos.
                val selectedAlbumSnapshot = refreshedAlbums.firstOrNull { it.id == album.id }
                    ?: album.copy(photoCount = detailPhotos.size)
                val detail = apiClient.getAlbumDetail(user.id, album.id)
                // The selected tab follows the album type, so going back from AlbumDetail lands on
                // the tab that holds this album.
                _state.update {
                    it.copy(
                        errorMessage = null,
                        screen = AppScreen.AlbumDetail,
                        statusMessage = "사진 ${candidates.size}장을 추가했습니다.",
                        photos = detailPhotos,
                        storage = storage,
                        albums = refreshedAlbums,
                        selectedAlbum = selectedAlbumSnapshot,
                        selectedAlbumDetail = detail,
                        selectedTab = if (albumType == AlbumType.Shared) HomeTab.Shared else HomeTab.Personal,
                        detailTab = AlbumDetailTab.Timeline,
                        candidates = emptyList(),
                        selectedCandidateIds = emptySet(),
                        correctionCandidateIds = emptyList()
                    )
                }
            } catch (error: Exception) {
                // On failure the flow returns to AlbumDetail with the exception text; candidates
                // and the selection are kept.
                _state.update {
                    it.copy(
                        errorMessage = error.message ?: "사진 업로드에 실패했습니다.",
                        statusMessage = null,
                        screen = AppScreen.AlbumDetail
                    )
                }
            }
        }
    }

    fun openPhoto(photo: PhotoSummary, viewerPhotos: List<PhotoSummary>) {
        // viewerPhotos is the list the viewer pages through, and any open delete confirmation is
        // reset.
        _state.update {
            it.copy(
                errorMessage = null,
                statusMessage = null,
                screen = AppScreen.PhotoViewer,
                fullScreenPhoto = photo,
                viewerPhotos = viewerPhotos,
                showDeleteConfirm = false,
            )
        }
    }

    fun selectFullScreenPhoto(photo: PhotoSummary) {
        _state.update {
            // Returning the same instance when the id already matches leaves the StateFlow value
            // unchanged, so collectors see no new emission.
            if (it.fullScreenPhoto?.id == photo.id) it else it.copy(fullScreenPhoto = photo)
        }
    }

    fun openPhotoEdit() {
        val photo = _state.value.fullScreenPhoto ?: return
        // The edit buffers start from the photo's current values, and editingPhoto keeps the photo
        // that savePhotoEdit will send.
        _state.update {
            it.copy(
                errorMessage = null,
                statusMessage = null,
                screen = AppScreen.PhotoEdit,
                editingPhoto = photo,
                editCapturedAt = photo.capturedAt,
                editLatitude = photo.latitude,
                editLongitude = photo.longitude,
            )
        }
    }

    fun updateEditCapturedAt(value: String) {
        _state.update { it.copy(editCapturedAt = value) }
    }

    fun updateEditLatitude(value: String) {
        _state.update { it.copy(editLatitude = value) }
    }

    fun updateEditLongitude(value: String) {
        _state.update { it.copy(editLongitude = value) }
    }

    fun savePhotoEdit() {
        val snapshot = _state.value
        val user = snapshot.selectedUser ?: return
        val photo = snapshot.editingPhoto ?: return
        // Only blankness is checked here; the text is passed to savePhotoEdit as typed.
        if (snapshot.editCapturedAt.isBlank() || snapshot.editLatitude.isBlank() || snapshot.editLongitude.isBlank()) {
            _state.update { it.copy(errorMessage = "촬영 시간과 위치를 모두 입력해주세요.") }
            return
        }
        viewModelScope.launch {
            runLoading {
                // Calls the suspend overload savePhotoEdit(user, photo, snapshot). The photo it
                // returns replaces the entry with the same id in photos and viewerPhotos and
                // becomes the shown and edited photo, back on the viewer.
                val updated = savePhotoEdit(user, photo, snapshot)
                _state.update { current ->
                    current.copy(
                        screen = AppScreen.PhotoViewer,
                        photos = current.photos.map { if (it.id == updated.id) updated else it },
                        viewerPhotos = current.viewerPhotos.map { if (it.id == updated.id) updated else it },
                        fullScreenPhoto = updated,
                        editingPhoto = updated,
                    )
                }
            }
        }
    }

    fun requestDeletePhoto() {
        _state.update { it.copy(showDeleteConfirm = true) }
    }

    fun cancelDeletePhoto() {
        _state.update { it.copy(showDeleteConfirm = false) }
    }

    fun confirmDeletePhoto() {
        val snapshot = _state.value
        val user = snapshot.selectedUser ?: return
        val album = snapshot.selectedAlbum ?: return
        // Deletes the photo currently shown full screen.
        val photo = snapshot.fullScreenPhoto ?: return
        viewModelScope.launch {
            runLoading {
                confirmDeletePhoto(user, photo, album)
                // Runs only after the server call returns; if that call throws, runLoading reports
                // it and both lists stay untouched. On success the viewer stays open with no photo
                // selected.
                _state.update {
                    val remainingViewerPhotos = it.viewerPhotos.filterNot { viewerPhoto ->
                        viewerPhoto.id == photo.id
                    }
                    it.copy(
                        screen = AppScreen.PhotoViewer,
                        photos = it.photos.filterNot { item -> item.id == photo.id },
                        viewerPhotos = remainingViewerPhotos,
                        fullScreenPhoto = null,
                        showDeleteConfirm = false,
                    )
                }
            }
        }
    }

    fun deletePhotos(photoIds: Set<String>) {
        val snapshot = _state.value
        val user = snapshot.selectedUser ?: return
        val album = snapshot.selectedAlbum ?: return
        // Ids not among the loaded photos, or refused by canDeletePhoto, are dropped; for example,
        // asking for 4 where 1 was uploaded by someone else and the user is not owner deletes 3.
        // If none remain, nothing happens.
        val deletableIds = snapshot.photos
            .filter { it.id in photoIds && snapshot.canDeletePhoto(it) }
            .map { it.id }
        if (deletableIds.isEmpty()) return

        viewModelScope.launch {
            runLoading {
                DeletePhotosAction(deletableIds, this@MainViewModel, user, album).run()
                val deletedIds = deletableIds.toSet()
                _state.update {
                    val remainingViewerPhotos = it.viewerPhotos.filterNot { photo ->
                        photo.id in deletedIds
                    }
                    // The viewer closes to AlbumDetail only when no viewer photos remain; a
                    // deleted full-screen photo becomes null, and any other shown photo stays.
                    it.copy(
                        screen = if (remainingViewerPhotos.isEmpty()) AppScreen.AlbumDetail else it.screen,
                        photos = it.photos.filterNot { photo -> photo.id in deletedIds },
                        viewerPhotos = remainingViewerPhotos,
                        fullScreenPhoto = it.fullScreenPhoto?.takeIf { photo -> photo.id !in deletedIds },
                    )
                }
            }
        }
    }

    // Shows the loading flag while the block runs and turns exceptions into an error message.
    private suspend fun runLoading(block: suspend () -> Unit) {
        // Clearing errorMessage at the start means a success leaves no stale error; a failure
        // shows the exception message or a generic text.
        _state.update { it.copy(isLoading = true, errorMessage = null) }
        try {
            block()
        } catch (error: Exception) {
            _state.update { it.copy(errorMessage = error.message ?: "요청에 실패했습니다.") }
        } finally {
            // isLoading is reset even when block throws; coroutines that block starts with
            // viewModelScope.launch, as refreshAlbums does, are not waited for.
            _state.update { it.copy(isLoading = false) }
        }
    }

    private fun updatePhotoReaction(photoId: String, emoji: String?) {
        val current = _state.value
        val user = current.selectedUser ?: return
        val album = current.selectedAlbum ?: return
        // Reactions are sent only for shared albums; in a personal album toggleHeartReaction,
        // setPhotoReaction and clearPhotoReaction all do nothing.
        if (album.type != AlbumType.Shared.apiValue) return

        viewModelScope.launch {
            runLoading {
                updatePhotoReactionAndRefresh(emoji, user, photoId, album)
            }
        }
    }

    private fun saveDownloadedPhoto(photo: PhotoSummary, bytes: ByteArray) {
        // The name is built from at most 14 digits of capturedAt and the first 8 characters of the
        // id; for example, id abcdef123456 contributes abcdef12.
        val fileName =
            "selsaRix-${photo.capturedAt.filter { it.isDigit() }.take(14)}-${photo.id.take(8)}.jpg"
        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // Android 10 and later place the file through RELATIVE_PATH under Pictures/selsaRix;
            // older versions need the absolute path in DATA, with the folder created first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/selsaRix")
                // Keep the entry hidden until the bytes are fully written
                put(MediaStore.Images.Media.IS_PENDING, 1)
            } else {
                val picturesDir = File(
                    @Suppress("DEPRECATION")
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "selsaRix"
                )
                picturesDir.mkdirs()
                put(MediaStore.Images.Media.DATA, File(picturesDir, fileName).absolutePath)
            }
        }
        // A null insert result is turned into an exception, which the runCatching in
        // downloadSelectedPhotos counts as a failure.
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            ?: error("기기 사진첩에 저장 위치를 만들 수 없습니다.")
        try {
            contentResolver.openOutputStream(uri)?.use { stream ->
                stream.write(bytes)
            } ?: error("기기 사진첩에 파일을 쓸 수 없습니다.")
            // Clearing IS_PENDING after the write makes the finished file visible to other apps.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentResolver.update(
                    uri,
                    ContentValues().apply { put(MediaStore.Images.Media.IS_PENDING, 0) },
                    null,
                    null
                )
            }
        } catch (error: Exception) {
            // The half-created entry is removed before rethrowing, so no empty gallery item
            // remains and the caller counts the photo as failed.
            contentResolver.delete(uri, null, null)
            throw error
        }
    }

    internal fun applyProfileResult(
        profile: UserProfileResult,
        message: String
    ) {
        // Profile fields are copied only onto a selected user with the same id; a different or
        // missing user is left as is, yet the status message is still set.
        _state.update { current ->
            current.copy(
                selectedUser = current.selectedUser?.let { user ->
                    if (user.id != profile.id) {
                        user
                    } else {
                        user.copy(
                            displayName = profile.displayName,
                            profileImageUrl = profile.profileImageUrl,
                            userCode = profile.userCode
                        )
                    }
                },
                errorMessage = null,
                statusMessage = message
            )
        }
    }

    internal fun applyAuthenticatedUser(user: UserAccount) {
        // Replaces the user and resets navigation to Home on the Personal tab, clearing albums,
        // the selected album and its detail, photos and members, so no album data from before
        // remains.
        _state.update { current ->
            current.copy(
                errorMessage = null,
                statusMessage = null,
                selectedUser = user,
                screen = AppScreen.Home,
                selectedTab = HomeTab.Personal,
                albums = emptyList(),
                selectedAlbum = null,
                selectedAlbumDetail = null,
                photos = emptyList(),
                sharedMembers = emptyList(),
            )
        }
    }
}

// The view model's Application, for the helpers below that need a Context.
internal val MainViewModel.application: Application get() = getApplication()

/**
 * toggleHeartReaction compares a photo's myReaction with this exact string.
 */
const val HEART_REACTION = "\u2764\uFE0F"

/**
 * Keeps the order of candidates, not the order in which ids were selected.
 */
internal fun AppState.selectedCandidates(): List<PhotoCandidate> =
    candidates.filter { it.id in selectedCandidateIds }

/**
 * Follows the order of correctionCandidateIds; ids with no matching candidate are skipped, which
 * shifts later targets down for correctionIndex.
 */
internal fun AppState.correctionTargets(): List<PhotoCandidate> =
    correctionCandidateIds.mapNotNull { id -> candidates.find { it.id == id } }

fun AppState.canEditPhoto(photo: PhotoSummary?): Boolean {
    // With no photo or no signed-in user the answer is false.
    if (photo == null) return false
    val userId = selectedUser?.id ?: return false
    // Before the album detail loads, only the summary role decides, so only owners may edit; once
    // loaded, owners may edit any photo and others only their own uploads when the album grants
    // upload.
    val album = selectedAlbumDetail ?: return selectedAlbum?.role == "owner"
    return album.role == "owner" || (photo.uploaderUserId == userId && album.canUpload)
}

fun AppState.canDeletePhoto(photo: PhotoSummary?): Boolean {
    if (photo == null) return false
    val userId = selectedUser?.id ?: return false
    // Same rule as canEditPhoto, except that non-owners need canDelete instead of canUpload for
    // their own uploads.
    val album = selectedAlbumDetail ?: return selectedAlbum?.role == "owner"
    return album.role == "owner" || (photo.uploaderUserId == userId && album.canDelete)
}

private fun AppState.addLocationFilterOrNull(): MediaLocationFilter? {
    // Both coordinates must parse as numbers; for example, latitude "37.5" with a blank longitude
    // gives null. The radius is taken from addRadiusMeters unchanged.
    val latitude = addLatitude.toDoubleOrNull() ?: return null
    val longitude = addLongitude.toDoubleOrNull() ?: return null
    return MediaLocationFilter(latitude, longitude, addRadiusMeters)
}

internal fun MainViewModel.loadMediaCandidates(
    startDate: String,
    endDate: String,
    locationFilter: MediaLocationFilter?,
): MediaCandidateLoadResult {
    // Bounds are epoch milliseconds in the system zone: startAt is the first millisecond of the
    // start date, and endAt is the next midnight after the end date minus 1, so both end days are
    // included.
    val startAt = LocalDate.parse(startDate).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
    val endAt = LocalDate.parse(endDate).plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 1
    val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    val projection = arrayOf(
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.DISPLAY_NAME,
        MediaStore.Images.Media.DATE_TAKEN,
        MediaStore.Images.Media.DATE_ADDED,
        MediaStore.Images.Media.DATE_MODIFIED,
        MediaStore.Images.Media.WIDTH,
        MediaStore.Images.Media.HEIGHT,
        MediaStore.Images.Media.SIZE,
    )
    // The query has no selection; date and location filtering happen row by row below, with the
    // newest DATE_TAKEN first.
    return contentResolver.query(
        collection,
        projection,
        null,
        null,
        "${MediaStore.Images.Media.DATE_TAKEN} DESC, ${MediaStore.Images.Media.DATE_ADDED} DESC",
    )?.use { cursor ->
        val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
        val displayNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
        val dateTakenColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN)
        val dateAddedColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)
        val dateModifiedColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED)
        val widthColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH)
        val heightColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT)
        val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)
        val results = mutableListOf<PhotoCandidate>()
        // scanned counts every row visited, skipped ones included, and is returned beside the
        // candidates.
        var scanned = 0

        // Stops once 100 matching candidates have been collected.
        while (cursor.moveToNext() && results.size < 100) {
            scanned += 1
            val mediaStoreId = cursor.getLong(idColumn)
            val uri = ContentUris.withAppendedId(collection, mediaStoreId)
            // The time falls back from DATE_TAKEN to DATE_ADDED to DATE_MODIFIED; DATE_TAKEN is in
            // milliseconds and the other two in seconds, which normalizeMediaTimestamp reconciles.
            // A row with no usable time is skipped.
            val capturedAt = cursor.getLongOrNull(dateTakenColumn)?.normalizeMediaTimestamp()
                ?: cursor.getLongOrNull(dateAddedColumn)?.normalizeMediaTimestamp()
                ?: cursor.getLongOrNull(dateModifiedColumn)?.normalizeMediaTimestamp()
                ?: continue
            // Rows outside the range are skipped rather than ending the loop, so the scan
            // continues through older rows until there are 100 results or the cursor ends.
            if (capturedAt < startAt || capturedAt > endAt) {
                continue
            }

            // EXIF GPS is read for every row in range, before the location check, because both the
            // filter and the candidate need it.
            val gps = readExifGps(uri)
            // With a location filter, photos lacking GPS are excluded; without one they are kept.
            if (locationFilter != null && (gps == null || !locationFilter.contains(gps.first, gps.second))) {
                continue
            }

            // id and uriString hold the content URI text, while dedupeKey uses the MediaStore id
            // so that a manual pick of the same image matches; a photo without GPS is marked
            // Mixed.
            results.add(
                PhotoCandidate(
                    id = uri.toString(),
                    dedupeKey = mediaDedupeKey(mediaStoreId),
                    label = cursor.getStringOrNull(displayNameColumn) ?: "사진",
                    uriString = uri.toString(),
                    capturedAt = Instant.ofEpochMilli(capturedAt).toString(),
                    latitude = gps?.first?.toString(),
                    longitude = gps?.second?.toString(),
                    metadataSource = if (gps == null) MetadataSource.Mixed else MetadataSource.Exif,
                    width = cursor.getIntOrNull(widthColumn),
                    height = cursor.getIntOrNull(heightColumn),
                    sizeBytes = cursor.getLongOrNull(sizeColumn),
                ),
            )
        }

        // A null cursor gives an empty result with zero rows scanned.
        MediaCandidateLoadResult(candidates = results, scannedCount = scanned)
    } ?: MediaCandidateLoadResult(candidates = emptyList(), scannedCount = 0)
}

private fun MainViewModel.loadManualCandidate(uri: Uri): PhotoCandidate {
    // Media columns are read both from the picked URI and, when an image id can be derived, from
    // the matching MediaStore row.
    val mediaMetadata = readMediaMetadata(uri)
    val mediaStoreUri = mediaMetadata.mediaStoreId?.let {
        ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it)
    }
    val directExif = readExifMetadata(uri)
    // EXIF is read from the picked URI and from the MediaStore URI when there is one, and the two
    // are combined with mergeWith.
    val mediaStoreExif = mediaStoreUri?.let { readExifMetadata(it) } ?: ManualExifMetadata()
    val exif = directExif.mergeWith(mediaStoreExif)
    // The time from media columns wins over EXIF, while GPS comes only from EXIF.
    val capturedAt = mediaMetadata.capturedAtMillis ?: exif.capturedAtMillis
    val gps = exif.gps
    // dedupeKey falls back to the URI text when no MediaStore id is known; the source is Exif only
    // when both time and GPS were found.
    return PhotoCandidate(
        id = uri.toString(),
        dedupeKey = mediaMetadata.mediaStoreId?.let { mediaDedupeKey(it) } ?: uri.toString(),
        label = mediaMetadata.label ?: uri.lastPathSegment ?: "사진",
        uriString = uri.toString(),
        capturedAt = capturedAt?.let { Instant.ofEpochMilli(it).toString() },
        latitude = gps?.first?.toString(),
        longitude = gps?.second?.toString(),
        metadataSource = if (capturedAt == null || gps == null) MetadataSource.Mixed else MetadataSource.Exif,
        width = mediaMetadata.width,
        height = mediaMetadata.height,
        sizeBytes = mediaMetadata.sizeBytes,
    )
}

private fun MainViewModel.readMediaMetadata(uri: Uri): ManualMediaMetadata {
    // The id parsed from the URI itself fills in when the direct query yields no _ID column.
    val fallbackId = mediaStoreImageIdFromUri(uri)
    val directMetadata = readMediaMetadataFromUri(uri)
    val direct = directMetadata.copy(mediaStoreId = directMetadata.mediaStoreId ?: fallbackId)
    val mediaStore = fallbackId?.let {
        val mediaStoreUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it)
        readMediaMetadataFromUri(mediaStoreUri).copy(mediaStoreId = it)
    } ?: ManualMediaMetadata()

    // Field by field, the direct URI's value wins and the MediaStore row fills gaps; a picker URI
    // that reports only a display name and size takes time and dimensions from the MediaStore row.
    return ManualMediaMetadata(
        mediaStoreId = direct.mediaStoreId ?: mediaStore.mediaStoreId,
        label = direct.label ?: mediaStore.label,
        capturedAtMillis = direct.capturedAtMillis ?: mediaStore.capturedAtMillis,
        width = direct.width ?: mediaStore.width,
        height = direct.height ?: mediaStore.height,
        sizeBytes = direct.sizeBytes ?: mediaStore.sizeBytes,
    )
}

private fun MainViewModel.readMediaMetadataFromUri(uri: Uri): ManualMediaMetadata = runCatching {
    // A null projection returns every column the provider offers, and columns are then looked up
    // by name, so both MediaStore and OpenableColumns-only providers work; an empty cursor, a null
    // cursor or any exception yields empty metadata.
    contentResolver.query(uri, null, null, null, null)?.use { cursor ->
        if (!cursor.moveToFirst()) {
            return@runCatching ManualMediaMetadata()
        }

        val capturedAt = cursor.getColumnLongOrNull(MediaStore.Images.Media.DATE_TAKEN)?.normalizeMediaTimestamp()
            ?: cursor.getColumnLongOrNull(MediaStore.Images.Media.DATE_ADDED)?.normalizeMediaTimestamp()
            ?: cursor.getColumnLongOrNull(MediaStore.Images.Media.DATE_MODIFIED)?.normalizeMediaTimestamp()

        ManualMediaMetadata(
            mediaStoreId = cursor.getColumnLongOrNull(MediaStore.Images.Media._ID),
            label = cursor.getColumnStringOrNull(MediaStore.Images.Media.DISPLAY_NAME)
                ?: cursor.getColumnStringOrNull(OpenableColumns.DISPLAY_NAME),
            capturedAtMillis = capturedAt,
            width = cursor.getColumnIntOrNull(MediaStore.Images.Media.WIDTH),
            height = cursor.getColumnIntOrNull(MediaStore.Images.Media.HEIGHT),
            sizeBytes = cursor.getColumnLongOrNull(MediaStore.Images.Media.SIZE)
                ?: cursor.getColumnLongOrNull(OpenableColumns.SIZE),
        )
    }
}.getOrNull() ?: ManualMediaMetadata()

private fun MainViewModel.readExifGps(uri: Uri): Pair<Double, Double>? = runCatching {
    // On Android 10 and later MediaStore hides location in EXIF unless the original is requested;
    // if that request or the read throws, runCatching turns it into null.
    val readableUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        MediaStore.setRequireOriginal(uri)
    } else {
        uri
    }
    // latLong is a two-element array of latitude then longitude, or null when the file has no
    // usable GPS tags.
    contentResolver.openInputStream(readableUri)?.use { input ->
        ExifInterface(input).latLong?.let { it[0] to it[1] }
    }
}.getOrNull()

private fun MainViewModel.readExifMetadata(uri: Uri): ManualExifMetadata = runCatching {
    val readableUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        MediaStore.setRequireOriginal(uri)
    } else {
        uri
    }
    contentResolver.openInputStream(readableUri)?.use { input ->
        val exif = ExifInterface(input)
        // Time tags fall back from original to digitized to plain DateTime, and offset tags fall
        // back in the same order, chosen independently of which time tag was found.
        ManualExifMetadata(
            capturedAtMillis = exifDateToMillis(
                value = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL)
                    ?: exif.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED)
                    ?: exif.getAttribute(ExifInterface.TAG_DATETIME),
                offset = exif.getAttribute(ExifInterface.TAG_OFFSET_TIME_ORIGINAL)
                    ?: exif.getAttribute(ExifInterface.TAG_OFFSET_TIME_DIGITIZED)
                    ?: exif.getAttribute(ExifInterface.TAG_OFFSET_TIME),
            ),
            gps = exif.latLong?.let { it[0] to it[1] },
        )
    } ?: ManualExifMetadata()
}.getOrDefault(ManualExifMetadata())

internal fun MainViewModel.lastKnownDeviceLocation(): Location? {
    // Either fine or coarse location permission is enough.
    val hasLocationPermission = application.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) ==
        PackageManager.PERMISSION_GRANTED ||
        application.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) ==
        PackageManager.PERMISSION_GRANTED
    if (!hasLocationPermission) return null
    // Picks the most recent fix among all enabled providers.
    return runCatching {
        val manager = application.getSystemService(LocationManager::class.java) ?: return@runCatching null
        // getProviders(true) lists only enabled providers; a provider that throws is skipped, and
        // the newest fix by time wins, or null when there is none.
        manager.getProviders(true)
            .mapNotNull { provider -> runCatching { manager.getLastKnownLocation(provider) }.getOrNull() }
            .maxByOrNull { it.time }
    }.getOrNull()
}

private fun Double.formatLocationCoordinate(): String = String.format(Locale.US, "%.7f", this)

// Resolves a MediaStore image id from a document URI ("type:id") or a media content URI.
private fun mediaStoreImageIdFromUri(uri: Uri): Long? {
    // getDocumentId throws for URIs that are not document URIs, and runCatching turns that into
    // null.
    val documentId = runCatching { DocumentsContract.getDocumentId(uri) }.getOrNull()
    if (documentId != null) {
        // substringAfter returns the whole id when there is no colon, so "image:42" and "42" both
        // give 42; a non-numeric id falls through to the authority check.
        val imageId = documentId.substringAfter(":", documentId).toLongOrNull()
        if (imageId != null) return imageId
    }
    val authority = uri.authority.orEmpty()
    // Other URIs are parsed only when their authority contains "media", with parseId taking the
    // last path segment; anything else yields no id.
    return if (authority.contains("media", ignoreCase = true)) {
        runCatching { ContentUris.parseId(uri) }.getOrNull()
    } else {
        null
    }
}

/**
 * Index-based readers used with getColumnIndexOrThrow results; a SQL NULL becomes Kotlin null
 * rather than 0 or an empty value.
 */
private fun Cursor.getStringOrNull(columnIndex: Int): String? =
    if (isNull(columnIndex)) null else getString(columnIndex)

private fun Cursor.getLongOrNull(columnIndex: Int): Long? =
    if (isNull(columnIndex)) null else getLong(columnIndex)

private fun Cursor.getIntOrNull(columnIndex: Int): Int? =
    if (isNull(columnIndex)) null else getInt(columnIndex)

private fun Cursor.getDoubleOrNull(columnIndex: Int): Double? =
    if (isNull(columnIndex)) null else getDouble(columnIndex)

/**
 * Name-based readers for cursors whose columns vary by provider; a missing column, index -1, and a
 * NULL value both give null.
 */
private fun Cursor.getColumnStringOrNull(columnName: String): String? {
    val columnIndex = getColumnIndex(columnName)
    return if (columnIndex < 0 || isNull(columnIndex)) null else getString(columnIndex)
}

private fun Cursor.getColumnLongOrNull(columnName: String): Long? {
    val columnIndex = getColumnIndex(columnName)
    return if (columnIndex < 0 || isNull(columnIndex)) null else getLong(columnIndex)
}

private fun Cursor.getColumnIntOrNull(columnName: String): Int? {
    val columnIndex = getColumnIndex(columnName)
    return if (columnIndex < 0 || isNull(columnIndex)) null else getInt(columnIndex)
}

private fun exifDateToMillis(value: String?, offset: String?): Long? {
    if (value.isNullOrBlank()) return null
    // With an offset such as "+09:00", value and offset are parsed together with the XXX pattern;
    // the return inside runCatching leaves the whole function, and a parse failure falls through
    // to the local-time path.
    if (!offset.isNullOrBlank()) {
        runCatching {
            return OffsetDateTime.parse(
                value + offset,
                DateTimeFormatter.ofPattern("yyyy:MM:dd HH:mm:ssXXX"),
            ).toInstant().toEpochMilli()
        }
    }
    // Without a usable offset the time is read as wall time in the device's current zone, and
    // malformed text gives null.
    return runCatching {
        LocalDateTime.parse(value, DateTimeFormatter.ofPattern("yyyy:MM:dd HH:mm:ss"))
            .atZone(ZoneId.systemDefault())
            .toInstant()
            .toEpochMilli()
    }.getOrNull()
}

// Values below 1e11 are treated as seconds and converted to milliseconds.
private fun Long.normalizeMediaTimestamp(): Long? =
    when {
        // Zero or negative values mean there is no timestamp.
        this <= 0L -> null
        // For example, 1_700_000_000 seconds becomes 1_700_000_000_000 milliseconds.
        this < 100_000_000_000L -> this * 1_000L
        else -> this
    }

/**
 * Used by both the MediaStore scan and manual picks, so the same image id gives the same key in
 * both; id 42 gives media:42.
 */
private fun mediaDedupeKey(mediaStoreId: Long): String = "media:$mediaStoreId"
