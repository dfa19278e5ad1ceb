/*
 * Immutable record of a user's id, display name, optional profile image URL and user code.
 */
package com.selsarix.mobile

data class UserAccount(
    val id: String,
    val displayName: String,
    val profileImageUrl: String?,
    val userCode: String
)
