/*
 * Creates an album through the API client, reloads the user's albums of the same type, and writes
 * the result into the view model's state flow. A shared album also loads its detail, members and
 * invites, then opens the management screen. A personal album only refreshes the list and the tab.
 * Each API call is awaited in turn, so an error thrown by any of them stops the action before any
 * state update.
 */
package com.selsarix.mobile

import kotlinx.coroutines.flow.update

internal class CreateAlbumAction(
    private val model: MainViewModel,
    private val selectedUser: UserAccount,
    private val type: AlbumType,
    private val trimmedName: String,
) {
    suspend fun run() {
        val createdAlbum = model.apiClient.createAlbum(
            userId = selectedUser.id,
            type = type,
            name = trimmedName,
        )
        val albums = model.apiClient.getAlbums(selectedUser.id, type)
        // Any type other than Personal selects the Shared tab.
        val nextTab = if (type == AlbumType.Personal) HomeTab.Personal else HomeTab.Shared
        if (type == AlbumType.Shared) {
            // Fall back to a minimal summary when the new album is not yet listed
            val album = albums.firstOrNull { it.id == createdAlbum.id } ?: AlbumSummary(
                id = createdAlbum.id,
                type = createdAlbum.type,
                name = createdAlbum.name,
                role = createdAlbum.role,
                photoCount = 0,
                memberCount = 1,
                updatedAt = "",
            )
            // In both lookup cases the album id equals the created id, so these three requests
            // target the new album.
            val detail = model.apiClient.getAlbumDetail(selectedUser.id, album.id)
            val members = model.apiClient.getAlbumMembers(selectedUser.id, album.id)
            val invites = model.apiClient.getAlbumInvites(selectedUser.id, album.id)
            // Photos are cleared so the management screen keeps nothing from a previously selected
            // album.
            model._state.update {
                it.copy(
                    isLoading = false,
                    errorMessage = null,
                    selectedTab = nextTab,
                    screen = AppScreen.SharedAlbumManage,
                    albums = albums,
                    selectedAlbum = album,
                    selectedAlbumDetail = detail,
                    sharedMembers = members,
                    sentInvites = invites,
                    photos = emptyList(),
                    statusMessage = "\"$trimmedName\" 공유 사진첩을 만들었습니다.",
                )
            }
        } else {
            model._state.update {
                it.copy(
                    errorMessage = null,
                    selectedTab = nextTab,
                    albums = albums,
                    statusMessage = "\"$trimmedName\" 사진첩을 만들었습니다.",
                )
            }
        }
    }
}
