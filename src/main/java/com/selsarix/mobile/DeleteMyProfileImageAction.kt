/*
 * Deletes the user's profile image and passes the result and a status message to
 * applyProfileResult.
 */
package com.selsarix.mobile

internal class DeleteMyProfileImageAction(
    private val model: MainViewModel,
    private val selectedUser: UserAccount,
) {
    suspend fun run() {
        val result = model.apiClient.deleteMyProfileImage(selectedUser.id)
        model.applyProfileResult(result, "프로필 사진을 기본 이미지로 변경했습니다.")
    }
}
