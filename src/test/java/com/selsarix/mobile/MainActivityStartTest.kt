/*
 * Launches MainActivity and checks the login screen. The tagline must exist at once, and within 5
 * seconds a NidLoginButton must appear in the View hierarchy, outside the Compose tree, with the
 * expected content description.
 */
package com.selsarix.mobile

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.navercorp.nid.oauth.view.NidLoginButton
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MainActivityStartTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun startShowsTheLoginScreenWithTheNaverButton() {
        compose.onNodeWithText("사진이 모이는 우리만의 공간").assertExists()
        compose.waitUntil(5_000) { AppHost.findView<NidLoginButton>(compose.activity) != null }
        assertEquals("네이버로 로그인", AppHost.findView<NidLoginButton>(compose.activity)?.contentDescription)
    }
}
