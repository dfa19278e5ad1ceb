/*
 * Base class for the end-to-end tests. The compose rule and the @Before that resets AppHost run
 * before every test, and the protected helpers act the way a user would. Each helper lets compose
 * go idle around its action, so one test line finishes its effect before the next one reads the
 * screen.
 */
package com.selsarix.mobile

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import org.junit.Before
import org.junit.Rule
import org.robolectric.Shadows.shadowOf

/** What the tests do as a user: start the host, tap, type, read the screen and answer pickers. */
abstract class AppTest {
    /**
     * An empty compose rule: the tests launch MainActivity themselves through ActivityScenario,
     * and the rule only finds and drives what it composes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun host() = AppHost.start()

    protected fun click(text: String) {
        compose.waitForIdle()
        // Waits up to 10 seconds for the text, which may only appear after a request.
        // AppHost.click then falls back to content descriptions and Android views.
        AppHost.waitForText(compose, text)
        AppHost.click(compose, text)
        compose.waitForIdle()
    }

    protected fun input(label: String, value: String) {
        // Targets the single editable node whose text contains the label. onNode fails if none or
        // several match.
        compose.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(value)
        compose.waitForIdle()
    }

    /**
     * Walks every root level by level through the unmerged tree and joins each node's Text parts,
     * so the list is in breadth-first order.
     */
    protected fun texts(): List<String> = compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap { root ->
        generateSequence(listOf(root)) { level -> level.flatMap { it.children }.takeIf { it.isNotEmpty() } }.flatten()
            .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { t -> t.text } }
    }

    /** Answers the system picker that the app opened last with the chosen files, as the device would. */
    protected fun pick(scenario: ActivityScenario<MainActivity>, vararg uris: Uri) {
        compose.waitForIdle()
        scenario.onActivity { activity ->
            val started = shadowOf(activity).nextStartedActivityForResult
            // The first Uri goes in data and all of them go in clipData, so the app can read a
            // single or a multiple pick. Passing no Uri makes first() throw.
            val data = Intent().setData(uris.first())
            data.clipData = ClipData.newRawUri("", uris.first()).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data)
        }
        compose.waitForIdle()
    }

    /** Creates an album of the current tab's type through the ＋ dialog. */
    protected fun createAlbum(name: String) {
        click("＋")
        input("사진첩 이름", name)
        click("만들기")
    }

    protected fun createAndOpen(name: String) {
        createAlbum(name)
        // Waits for the new album's 0-photo count before opening it by name.
        AppHost.waitForText(compose, "사진 0장")
        click(name)
        AppHost.waitForText(compose, "첫 사진 추가하기")
    }

    protected fun uploadGallery() {
        click("＋ 업로드")
        click("날짜만")
        click("후보 사진 찾기")
        // Expects all 3 seeded photos as candidates, then passes the correction screen without any
        // edit.
        AppHost.waitForText(compose, "기기 사진첩에서 후보 3장을 찾았습니다.")
        click("다음")
        AppHost.waitForText(compose, "사진 정보 보정")
        click("다음")
        AppHost.waitForText(compose, "사진 3장을 추가했습니다.")
        // settle also waits for requests that start after the upload message.
        AppHost.settle(compose)
    }
}
