/*
 * Shows the login screen: it sets up the Naver OAuth SDK once, then shows the SDK's login button,
 * and hands the access token from a successful login to onLogin. Results from the SDK's init and
 * login callbacks are written back through the remembered coroutine scope into two pieces of local
 * state, initialized and sdkError. These decide what is shown alongside the AppState fields
 * isLoading and errorMessage. clearNaverSdkSession ends the SDK session from outside the screen.
 */
package com.selsarix.mobile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.navercorp.nid.NidOAuth
import com.navercorp.nid.core.data.datastore.NidOAuthInitializingCallback
import com.navercorp.nid.oauth.util.NidOAuthCallback
import com.navercorp.nid.oauth.view.NidLoginButton
import kotlinx.coroutines.launch

private const val NAVER_CLIENT_ID = "YOUR_NAVER_CLIENT_ID"
private const val NAVER_CLIENT_SECRET = "YOUR_NAVER_CLIENT_SECRET"

@Composable
fun NaverLoginScreen(state: AppState, onLogin: (String) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // If either credential is blank, the effect below skips SDK setup and shows a configuration
    // error instead of the button.
    val configured = NAVER_CLIENT_ID.isNotBlank() && NAVER_CLIENT_SECRET.isNotBlank()
    // This turns true only in the init success callback, so the NidLoginButton is never created
    // before initialize has reported success.
    val initialized = remember { mutableStateOf(false) }
    var sdkError by remember { mutableStateOf<String?>(null) }
    // The callback is keyed on onLogin, so a new lambda gets a new callback, and update registers
    // it on the existing button again.
    val callback = remember(onLogin) {
        object : NidOAuthCallback {
            override fun onSuccess() {
                val token = NidOAuth.getAccessToken()
                // The state change and the onLogin call run in the composition's coroutine scope
                // rather than directly inside the SDK callback.
                scope.launch {
                    // A null or blank token is treated as a failure, so onLogin only ever receives
                    // a non-blank token.
                    if (!token.isNullOrBlank()) {
                        sdkError = null
                        onLogin(token)
                    } else {
                        sdkError = "네이버 로그인 토큰을 받지 못했습니다."
                    }
                }
            }

            override fun onFailure(errorCode: String, errorDescription: String) {
                scope.launch {
                    // The description is trimmed and capped at 200 characters; a blank description
                    // gives a message with only the error code in parentheses.
                    val description = errorDescription.trim().take(200)
                    sdkError = if (description.isBlank()) {
                        "네이버 로그인에 실패했습니다. ($errorCode)"
                    } else {
                        "네이버 로그인에 실패했습니다. ($errorCode: $description)"
                    }
                }
            }
        }
    }

    // Both keys are constants, so this runs each time the screen enters composition and not on
    // recomposition.
    LaunchedEffect(NAVER_CLIENT_ID, NAVER_CLIENT_SECRET) {
        if (!configured) {
            initialized.value = false
            sdkError = "앱 로그인 설정이 누락되었습니다."
            return@LaunchedEffect
        }

        NidOAuth.setLogEnabled(false)
        NidOAuth.initialize(
            context,
            NAVER_CLIENT_ID,
            NAVER_CLIENT_SECRET,
            "selsaRix",
            object : NidOAuthInitializingCallback {
                override fun onSuccess() {
                    scope.launch {
                        initialized.value = true
                        sdkError = null
                    }
                }

                override fun onFailure(exception: Exception) {
                    scope.launch {
                        initialized.value = false
                        sdkError = "네이버 로그인을 초기화하지 못했습니다."
                    }
                }
            },
        )
    }

    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SelsaRixWordmark(style = MaterialTheme.typography.displaySmall, color = MaterialTheme.colorScheme.primary)
        Spacer(Modifier.height(8.dp))
        Text("사진이 모이는 우리만의 공간", color = MaterialTheme.colorScheme.onSurfaceVariant)
        Spacer(Modifier.height(32.dp))

        // Exactly one branch applies: the button once initialized, otherwise a spinner while
        // loading, otherwise nothing above the error.
        if (initialized.value) {
            AndroidView(
                modifier = Modifier.fillMaxWidth().height(52.dp),
                factory = { viewContext ->
                    NidLoginButton(viewContext).apply {
                        contentDescription = "네이버로 로그인"
                        adjustViewBounds = true
                        setOAuthLogin(callback)
                    }
                },
                update = { button ->
                    button.isEnabled = !state.isLoading
                    button.alpha = if (state.isLoading) 0.55f else 1f
                    button.setOAuthLogin(callback)
                },
            )
        } else if (state.isLoading) {
            CircularProgressIndicator()
        }

        // An SDK error takes precedence over the app's errorMessage; since a successful init or
        // login clears sdkError, the app's message can show again.
        val errorText = sdkError ?: state.errorMessage
        if (errorText != null) {
            Spacer(Modifier.height(16.dp))
            Text(errorText, color = MaterialTheme.colorScheme.error)
        }
        // This second spinner sits below the visible button; before initialization the spinner in
        // the else branch is used instead.
        if (state.isLoading && initialized.value) {
            Spacer(Modifier.height(16.dp))
            CircularProgressIndicator()
        }
    }
}

/**
 * Returns at once if the SDK was never initialized; otherwise asks the SDK to log out, and the
 * empty callbacks give the caller no sign of whether it worked.
 */
fun clearNaverSdkSession() {
    if (!NidOAuth.isInitialized()) return
    NidOAuth.logout(
        object : NidOAuthCallback {
            override fun onSuccess() {
            }

            override fun onFailure(errorCode: String, errorDescription: String) {
            }
        },
    )
}
