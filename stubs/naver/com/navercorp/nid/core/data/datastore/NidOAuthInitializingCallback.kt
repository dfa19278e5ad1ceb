// Stand-in for the Naver login SDK's initialization callback (see NidOAuth).
package com.navercorp.nid.core.data.datastore

interface NidOAuthInitializingCallback {
    fun onSuccess()

    fun onFailure(exception: Exception)
}
