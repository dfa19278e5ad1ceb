package com.selsarix.mobile

import android.app.Application
import android.content.ContentResolver
import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MainViewModel @JvmOverloads constructor(
    application: Application,
    private val apiClient: SelsarixApiClient = SelsarixApiClient(),
    private val contentResolver: ContentResolver = application.contentResolver
) : AndroidViewModel(application) {
    private val _state = MutableStateFlow(AppState())

    private fun updatePhotoReaction(photoId: String, emoji: String) {
        val current = _state.value
        val user = current.selectedUser ?: return
        val space = current.selectedAlbum ?: return
        // Reactions are only sent for shared albums; otherwise this returns without doing
        // anything.
        if (space.type != AlbumType.Shared.apiValue) return

        viewModelScope.launch {
            runLoading {
                apiClient.updateReaction(user.id, space.id, photoId, emoji)
                loadSelectedAlbum(user, space)
                setStatus("반응을 저장했습니다. 팔로워/팔로잉 신호가 맞으면 이미지가 함께 표시됩니다.")
            }
        }
    }

    private fun saveDownloadedPhoto(photo: PhotoSummary, bytes: ByteArray) {
        // Takes the first 14 digits of capturedAt and the first 8 characters of the id; an id of
        // "abcdef1234" gives "abcdef12".
        val fileName =
            "selsaRix-${photo.capturedAt.filter { it.isDigit() }.take(14)}-${photo.id.take(8)}.jpg"
        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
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
                // Before Q, the file location is given as an absolute path, so the folder is
                // created first.
                put(MediaStore.Images.Media.DATA, File(picturesDir, fileName).absolutePath)
            }
        }
        // A null insert fails before the try block, so there is no row to delete.
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            ?: error("기기 사진첩에 저장 위치를 만들 수 없습니다.")
        try {
            // A null stream is raised as an error inside the try, so the inserted row is deleted.
            contentResolver.openOutputStream(uri)?.use { stream ->
                stream.write(bytes)
            } ?: error("기기 사진첩에 파일을 쓸 수 없습니다.")
            // Clearing IS_PENDING after the write makes the image visible. Only Q and later set
            // it, so only they clear it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentResolver.update(
                    uri,
                    ContentValues().apply { put(MediaStore.Images.Media.IS_PENDING, 0) },
                    null,
                    null
                )
            }
        } catch (error: Exception) {
            // Any failure after the insert removes the new row, so no empty or still-pending entry
            // stays in the gallery; the error is then rethrown to the caller.
            contentResolver.delete(uri, null, null)
            throw error
        }
    }

    private fun applyProfileResult(
        profile: UserProfileResult,
        message: String
    ) {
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

    /**
     * Clears every album, photo, member and search list, so no data from an earlier session stays
     * in the state.
     */
    private fun applyAuthenticatedUser(user: UserAccount) {
        _state.update { current ->
            current.copy(
                isAuthenticated = true,
                errorMessage = null,
                statusMessage = null,
                selectedUser = user,
                currentScreen = AppScreen.Home,
                selectedTab = HomeTab.Personal,
                albums = emptyList(),
                selectedAlbum = null,
                albumDetail = null,
                photos = emptyList(),
                pagedPhotos = emptyList(),
                members = emptyList(),
                searchResults = emptyList()
            )
        }
    }
}
