// Stand-in for the Naver login SDK (a sign-in service no registry serves): only the members that
// NaverLoginScreen calls. initialize always succeeds; a login answers with the access token of the
// account that the system property naver.stub.account names (one token per account).
package com.navercorp.nid

import android.content.Context
import com.navercorp.nid.core.data.datastore.NidOAuthInitializingCallback
import com.navercorp.nid.oauth.util.NidOAuthCallback

object NidOAuth {
    private var initialized = false
    private var accessToken: String? = null

    fun setLogEnabled(enabled: Boolean) {
    }

    fun initialize(
        context: Context,
        clientId: String,
        clientSecret: String,
        clientName: String,
        callback: NidOAuthInitializingCallback,
    ) {
        initialized = true
        callback.onSuccess()
    }

    fun isInitialized(): Boolean = initialized

    fun getAccessToken(): String? = accessToken

    internal fun login(callback: NidOAuthCallback) {
        if (!initialized) return callback.onFailure("not_initialized", "")
        accessToken = "naver-" + System.getProperty("naver.stub.account", "traveler")
        callback.onSuccess()
    }

    fun logout(callback: NidOAuthCallback) {
        accessToken = null
        callback.onSuccess()
    }
}
