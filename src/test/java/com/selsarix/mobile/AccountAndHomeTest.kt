package com.selsarix.mobile

import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.navercorp.nid.NidOAuth
import com.navercorp.nid.oauth.view.NidLoginButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AccountAndHomeTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val store get() = AuthSessionStore(ApplicationProvider.getApplicationContext<Application>())

    @Before
    fun host() = AppHost.start()

    @Test
    fun loginKeepsTheSessionAndTheNextStartRestoresIt() {
        val first = AppHost.launch()
        AppHost.login(compose, first)
        assertNotNull(store.readToken())
        first.close()
        AppHost.launch()
        AppHost.waitForText(compose, "내사진첩")
        compose.onNodeWithText("공유사진첩").assertExists()
    }

    @Test
    fun aRejectedStoredTokenAsksForANewLogin() {
        store.saveToken("expired-token")
        val scenario = AppHost.launch()
        AppHost.waitForText(compose, "로그인 세션이 만료되었습니다. 다시 로그인해주세요.")
        assertNull(store.readToken())
        scenario.onActivity { assertNotNull(AppHost.findView<NidLoginButton>(it)) }
    }

    @Test
    fun logoutEndsTheSessionAndTheSdkSession() {
        AppHost.login(compose, AppHost.launch())
        compose.onNodeWithText("마이").performClick()
        compose.onNodeWithText("로그아웃").performScrollTo().performClick()
        AppHost.waitForText(compose, "사진이 모이는 우리만의 공간")
        assertNull(store.readToken())
        assertNull(NidOAuth.getAccessToken())
    }

    @Test
    fun createAlbumsOfTheTabsTypeAndRefuseABlankName() {
        AppHost.login(compose, AppHost.launch())
        createAlbum("   ")
        AppHost.waitForText(compose, "사진첩 이름을 입력해주세요.")
        createAlbum("제주 여행")
        AppHost.waitForText(compose, "\"제주 여행\" 사진첩을 만들었습니다.")
        compose.onNodeWithText("제주 여행").assertExists()
        compose.onNodeWithText("공유사진첩").performClick()
        createAlbum("가족 여행")
        AppHost.waitForText(compose, "친구 초대")
        compose.onNodeWithText("공유 사진첩 관리").assertExists()
    }

    @Test
    fun profileNameStorageAndLimits() {
        AppHost.login(compose, AppHost.launch())
        compose.onNodeWithText("마이").performClick()
        AppHost.waitForText(compose, "남음", substring = true)
        compose.onNode(hasSetTextAction() and hasText("표시 이름")).performTextReplacement("x".repeat(81))
        compose.onNodeWithText("이름 저장").performScrollTo().performClick()
        AppHost.waitForText(compose, "표시 이름은 1자 이상 80자 이하로 입력해주세요.")
        compose.onNode(hasSetTextAction() and hasText("표시 이름")).performTextReplacement("  여행자  ")
        compose.onNodeWithText("이름 저장").performScrollTo().performClick()
        AppHost.waitForText(compose, "표시 이름을 변경했습니다.")
        compose.onNodeWithText("저장공간 관리").performScrollTo().performClick()
        AppHost.waitForText(compose, "10GB 추가", substring = true)
        compose.onNodeWithText("공간을 아끼는 방법").assertExists()
    }

    private fun createAlbum(name: String) {
        compose.onNodeWithText("＋").performClick()
        compose.onNode(hasSetTextAction() and hasText("사진첩 이름")).performTextReplacement(name)
        compose.onNodeWithText("만들기").performClick()
        compose.waitForIdle()
    }
}
