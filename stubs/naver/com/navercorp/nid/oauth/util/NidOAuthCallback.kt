// Stand-in for the Naver login SDK's login callback (see NidOAuth).
package com.navercorp.nid.oauth.util

interface NidOAuthCallback {
    fun onSuccess()

    fun onFailure(errorCode: String, errorDescription: String)
}
