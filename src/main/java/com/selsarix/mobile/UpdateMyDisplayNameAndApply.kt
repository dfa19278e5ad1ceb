/*
 * Saves the display name, then applies the server's returned profile with a success message.
 */
package com.selsarix.mobile

internal suspend fun MainViewModel.updateMyDisplayNameAndApply(
    selectedUser: UserAccount,
    trimmedName: String,
) {
    val result = apiClient.updateMyDisplayName(selectedUser.id, trimmedName)
    applyProfileResult(result, "표시 이름을 변경했습니다.")
}
