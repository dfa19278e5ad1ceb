/*
 * Holds the session token, its expiry string and the user account from a login.
 */
package com.selsarix.mobile

data class NaverLoginResult(
    val sessionToken: String,
    val expiresAt: String,
    val user: UserAccount
)
