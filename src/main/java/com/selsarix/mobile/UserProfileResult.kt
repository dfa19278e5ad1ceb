/*
 * Holds the same four user fields as UserAccount, with the profile image URL likewise nullable.
 */
package com.selsarix.mobile

data class UserProfileResult(
    val id: String,
    val displayName: String,
    val profileImageUrl: String?,
    val userCode: String
)
