/*
 * Plays shared-album flows through the UI on top of AppTest helpers. It switches users by logging
 * out, closing the current activity scenario and relaunching with another naver.stub.account
 * value. The flows rely on albums, invites and reactions made by one account being visible after
 * relaunching as another. Helper accounts are signed in first only to learn the user codes that
 * signIn returns.
 */
package com.selsarix.mobile

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SharedAlbumTest : AppTest() {
    /**
     * Null until the first signIn, which treats a non-null value as a session to log out of and
     * close first.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun account() {
        System.clearProperty("naver.stub.account")
    }

    @Test
    fun inviteAcceptAndReactionsOfBothUsersWhileOnlyTheOwnerManages() {
        // Bob signs in first only to learn his user code; alice, signed in last, owns the album.
        val bob = signIn("bob")
        signIn("alice")
        createShared("우리 여행")
        // Bob's code is typed in lower case, while invite awaits the confirmation with the
        // original code, so the test expects the invite to succeed in either case.
        invite(bob, typed = bob.lowercase())
        click("뒤로")
        uploadGallery()
        compose.onAllNodesWithTag("photo", useUnmergedTree = true)[0].performClick()
        AppHost.waitForText(compose, "\u2661 0")
        click("\u2661 0")
        AppHost.waitForText(compose, "\u2665 1")
        click("←")
        click("←")
        signIn("bob")
        click("공유사진첩")
        AppHost.waitForText(compose, "새 공유 사진첩 초대")
        click("초대 확인")
        click("수락")
        AppHost.waitForText(compose, "공유 사진첩 초대를 수락했습니다.")
        AppHost.waitForText(compose, "2026", substring = true)
        // A member who accepted sees none of the owner's manage controls.
        listOf("공유", "수정", "대표사진").forEach { compose.onNodeWithText(it).assertDoesNotExist() }
        compose.onAllNodesWithTag("photo", useUnmergedTree = true)[0].performClick()
        click("\u2661 1")
        AppHost.waitForText(compose, "\u2665 2")
        compose.onNodeWithText("삭제").assertDoesNotExist()
        // Picking another reaction replaces bob's: the new emoji shows 1 and the first reaction's
        // count drops from 2 back to 1.
        click(HEART_REACTION)
        AppHost.waitForText(compose, "이모티콘 선택")
        click("\uD83D\uDE02")
        AppHost.waitForText(compose, "\uD83D\uDE02 1")
        AppHost.waitForText(compose, "\u2661 1")
        click("\uD83D\uDE02")
        click("반응 지우기")
        AppHost.waitForText(compose, "\u263A")
        compose.onNodeWithText("\uD83D\uDE02 1").assertDoesNotExist()
        click("\u263A")
        click("닫기")
        compose.onNodeWithText("이모티콘 선택").assertDoesNotExist()
    }

    @Test
    fun ownerRenamesInvitesChangesRightsRemovesMembersCancelsInvitesAndDeletes() {
        val bob = signIn("bob")
        val carol = signIn("carol")
        signIn("alice")
        createShared("모임")
        // A name of only a space counts as empty, so both the rename and invite buttons stay
        // disabled.
        input("사진첩 이름", " ")
        compose.onNodeWithText("이름 변경").assertIsNotEnabled()
        compose.onNodeWithText("초대 보내기").assertIsNotEnabled()
        input("사진첩 이름", "여름 모임")
        click("이름 변경")
        AppHost.waitForText(compose, "공유 사진첩 이름을 수정했습니다.")
        invite(bob)
        invite(carol)
        compose.onNodeWithText("초대 대기 2건").assertExists()
        // The second of the two cancel buttons is scrolled into view and pressed, leaving one
        // pending invite.
        compose.onAllNodesWithText("초대 취소")[1].performScrollTo().performClick()
        AppHost.waitForText(compose, "초대를 취소했습니다.")
        compose.onNodeWithText("초대 대기 1건").assertExists()
        click("뒤로")
        click("←")
        signIn("bob")
        click("공유사진첩")
        click("초대 확인")
        click("수락")
        AppHost.waitForText(compose, "＋ 업로드")
        click("←")
        signIn("alice")
        click("공유사진첩")
        click("여름 모임")
        click("공유")
        AppHost.waitForText(compose, "멤버 2명")
        // Index 5 among toggleable nodes is taken to be bob's upload switch; the later check that
        // bob no longer sees the upload button relies on that order.
        compose.onAllNodes(isToggleable())[5].performScrollTo().performClick()
        AppHost.waitForText(compose, "멤버 권한을 변경했습니다.")
        click("뒤로")
        click("←")
        signIn("bob")
        click("공유사진첩")
        click("여름 모임")
        // Settling first keeps the absence check from passing before the album screen has loaded.
        AppHost.settle(compose)
        compose.onNodeWithText("＋ 업로드").assertDoesNotExist()
        click("←")
        signIn("alice")
        click("공유사진첩")
        click("여름 모임")
        click("공유")
        click("멤버 내보내기")
        click("내보내기")
        AppHost.waitForText(compose, "멤버를 내보냈습니다.")
        compose.onNodeWithText("멤버 1명").assertExists()
        click("공유 앨범 삭제")
        click("삭제")
        AppHost.waitForText(compose, "공유 사진첩을 삭제했습니다.")
        compose.onNodeWithText("여름 모임").assertDoesNotExist()
    }

    @Test
    fun aRejectedInviteLeavesTheInboxAndTheAlertShowsOncePerInvite() {
        val bob = signIn("bob")
        signIn("alice")
        createShared("가을 여행")
        invite(bob)
        click("뒤로")
        click("←")
        signIn("bob")
        click("공유사진첩")
        click("나중에")
        click("↻")
        compose.waitForIdle()
        // After the alert was dismissed and the list refreshed, the alert for the same invite must
        // not appear again.
        compose.onNodeWithText("새 공유 사진첩 초대").assertDoesNotExist()
        click("✉")
        click("거절")
        AppHost.waitForText(compose, "초대를 거절했습니다.")
        compose.onNodeWithText("받은 공유 사진첩 초대가 없습니다.").assertExists()
        AppHost.back(compose)
        // Back from the inbox must land on Home, read from the view model state rather than from
        // the screen.
        assertEquals(AppScreen.Home, AppHost.viewModel(scenario!!).state.value.screen)
        compose.onNodeWithText("가을 여행").assertDoesNotExist()
    }

    /** Starts the app afresh (logging out any earlier user) as the stand-in's account and returns its user code. */
    private fun signIn(account: String): String {
        scenario?.let {
            click("마이")
            click("\uB85C\uADF8\uC544\uC6C3")
            AppHost.waitForText(compose, "사진이 모이는 우리만의 공간")
            it.close()
        }
        System.setProperty("naver.stub.account", account)
        scenario = AppHost.launch().also { AppHost.login(compose, it) }
        // The !! fails the test if login left no selected user.
        return AppHost.viewModel(scenario!!).state.value.selectedUser!!.userCode
    }

    private fun createShared(name: String) {
        click("공유사진첩")
        createAlbum(name)
        AppHost.waitForText(compose, "친구 초대")
    }

    /** Invites the user of that code from the manage screen; typed is what goes into the field. */
    private fun invite(code: String, typed: String = code) {
        input("친구 공유 사진첩 코드", typed)
        click("초대 보내기")
        // The confirmation names the code as passed in, whatever case was typed.
        AppHost.waitForText(compose, "$code 사용자에게 초대를 보냈습니다.")
    }
}
