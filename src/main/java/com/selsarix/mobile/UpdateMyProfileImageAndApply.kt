/*
 * Uploads the picked image through contentResolver, then applies the returned profile with a
 * success message.
 */
package com.selsarix.mobile

import android.net.Uri

internal suspend fun MainViewModel.updateMyProfileImageAndApply(
    selectedUser: UserAccount,
    uri: Uri,
) {
    val result = apiClient.uploadMyProfileImage(contentResolver, selectedUser.id, uri)
    applyProfileResult(result, "프로필 사진을 변경했습니다.")
}
