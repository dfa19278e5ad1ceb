/*
 * Exchanges a Naver access token for a session, stores its token, then applies the user and
 * refreshes albums.
 */
package com.selsarix.mobile

internal suspend fun MainViewModel.completeNaverLogin(accessToken: String) {
    val session = apiClient.loginWithNaver(accessToken)
    apiClient.setSessionToken(session.sessionToken)
    sessionStore.saveToken(session.sessionToken)
    applyAuthenticatedUser(session.user)
    refreshAlbums()
}
