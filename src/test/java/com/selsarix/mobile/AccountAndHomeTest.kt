/*
 * Drives the app end to end under Robolectric for sign-in, restoring the session on the next
 * start, a rejected stored token, logout, album creation and the profile screen. AppTest's @Before
 * runs AppHost.start first, so each test begins with an empty backend and a seeded gallery. Each
 * test launches MainActivity, signs in with AppHost.login, then taps and types through AppTest's
 * helpers and waits for the app's messages. Afterwards it checks the token that AuthSessionStore
 * kept.
 */
package com.selsarix.mobile

import android.app.Application
import android.content.ClipboardManager
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.navercorp.nid.NidOAuth
import com.navercorp.nid.oauth.view.NidLoginButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(AndroidJUnit4::class)
class AccountAndHomeTest : AppTest() {
    /**
     * A getter, so each use builds a new store over the same private preferences file and reads
     * whatever the app last wrote there.
     */
    private val store get() = AuthSessionStore(ApplicationProvider.getApplicationContext<Application>())

    @Test
    fun loginKeepsTheSessionAndTheNextStartRestoresIt() {
        val first = AppHost.launch()
        AppHost.login(compose, first)
        assertNotNull(store.readToken())
        first.close()
        // A view model made apart from the activity with another base address. The token must
        // still be stored after its restoreSession has finished.
        val offline = MainViewModelFactory(ApplicationProvider.getApplicationContext(), "https://localhost:1").create(MainViewModel::class.java)
        offline.restoreSession()
        // This model is not in the composition, so the main looper is idled by hand until
        // authInitialized becomes true. The timeout is 10,000 ms.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); offline.state.value.authInitialized }
        assertNotNull(store.readToken())
        AppHost.launch()
        AppHost.waitForText(compose, "내사진첩")
        compose.onNodeWithText("공유사진첩").assertExists()
    }

    @Test
    fun aRejectedStoredTokenAsksForANewLogin() {
        // Seeds a token before launch. The launch must then show the expiry message, clear the
        // stored token and show the SDK's login button again.
        store.saveToken("expired-token")
        val scenario = AppHost.launch()
        AppHost.waitForText(compose, "로그인 세션이 만료되었습니다. 다시 로그인해주세요.")
        assertNull(store.readToken())
        scenario.onActivity { assertNotNull(AppHost.findView<NidLoginButton>(it)) }
    }

    @Test
    fun logoutEndsTheSessionAndTheSdkSession() {
        AppHost.login(compose, AppHost.launch())
        click("마이")
        click("\uB85C\uADF8\uC544\uC6C3")
        AppHost.waitForText(compose, "사진이 모이는 우리만의 공간")
        assertNull(store.readToken())
        assertNull(NidOAuth.getAccessToken())
    }

    @Test
    fun createAlbumsOfTheTabsTypeAndRefuseABlankName() {
        AppHost.login(compose, AppHost.launch())
        // A name of three spaces counts as blank, so creation is refused with the name prompt.
        createAlbum("   ")
        AppHost.waitForText(compose, "사진첩 이름을 입력해주세요.")
        createAlbum("제주 여행")
        AppHost.waitForText(compose, "\"제주 여행\" 사진첩을 만들었습니다.")
        compose.onNodeWithText("제주 여행").assertExists()
        // Switching to the other tab changes the type of the next album. Here the new album opens
        // with its invite and manage actions.
        click("공유사진첩")
        createAlbum("가족 여행")
        AppHost.waitForText(compose, "친구 초대")
        compose.onNodeWithText("공유 사진첩 관리").assertExists()
    }

    @Test
    fun profileNameStorageAndLimits() {
        AppHost.login(compose, AppHost.launch())
        click("마이")
        AppHost.waitForText(compose, "남음", substring = true)
        // 81 characters is one past the 80-character limit stated in the expected message.
        input("표시 이름", "x".repeat(81))
        click("이름 저장")
        AppHost.waitForText(compose, "표시 이름은 1자 이상 80자 이하로 입력해주세요.")
        // A name padded with spaces must be accepted.
        input("표시 이름", "  여행자  ")
        click("이름 저장")
        AppHost.waitForText(compose, "표시 이름을 변경했습니다.")
        click("\uC800\uC7A5\uACF5\uAC04 \uAD00\uB9AC")
        AppHost.waitForText(compose, "10GB 추가", substring = true)
        compose.onNodeWithText("\uACF5\uAC04\uC744 \uC544\uB07C\uB294 \uBC29\uBC95").assertExists()
    }

    @Test
    fun profileImageFromThePickerOnlyJpegPngOrWebpUpTo2MbAndBackToTheDefault() {
        val scenario = AppHost.launch()
        AppHost.login(compose, scenario)
        click("마이")
        AppHost.waitForText(compose, "\uC720\uC800 \uCF54\uB4DC \uBCF5\uC0AC")
        click("사진 선택")
        // The first pick must be refused with the format message.
        pick(scenario, fileOf(byteArrayOf(0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 1, 0)))
        AppHost.waitForText(compose, "JPEG, PNG, WebP 사진만 등록할 수 있습니다.")
        click("사진 선택")
        // Three leading bytes plus 2 * 1024 * 1024 = 2,097,152 zero bytes make 2,097,155 bytes,
        // just over the limit, so the size message is expected.
        pick(scenario, fileOf(byteArrayOf(-1, -40, -1) + ByteArray(2 * 1024 * 1024)))
        AppHost.waitForText(compose, "프로필 사진은 2MB 이하만 등록할 수 있습니다.")
        click("사진 선택")
        // A seeded gallery file from GalleryProvider passes both checks and becomes the profile
        // image.
        pick(scenario, Uri.fromFile(GalleryProvider.rows.first().file))
        AppHost.waitForText(compose, "프로필 사진을 변경했습니다.")
        click("기본 이미지로 변경")
        AppHost.waitForText(compose, "프로필 사진을 기본 이미지로 변경했습니다.")
        // The user code is taken as the first screen text of two capital letters and four digits,
        // such as AB1234. It must match what the copy button puts on the clipboard.
        val code = texts().first { Regex("[A-Z]{2}\\d{4}").matches(it) }
        click("\uC720\uC800 \uCF54\uB4DC \uBCF5\uC0AC")
        val clipboard = ApplicationProvider.getApplicationContext<Application>().getSystemService(ClipboardManager::class.java)!!
        assertEquals(code, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /**
     * Writes the bytes to a new temp file in the target directory and returns its file Uri for
     * pick. File.createTempFile throws if that directory does not exist.
     */
    private fun fileOf(bytes: ByteArray): Uri = Uri.fromFile(File.createTempFile("picked", ".bin", File("target")).apply { writeBytes(bytes) })
}
