package com.selsarix.mobile

import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AlbumFlowTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun host() = AppHost.start()

    @Test
    fun addPhotosFromTheGalleryCorrectsTheOneWithoutAPlaceAndUploadsAll() {
        AppHost.login(compose, AppHost.launch())
        createAndOpen("제주")
        uploadGallery()
        AppHost.back(compose)
        AppHost.waitForText(compose, "사진 3장")
    }

    @Test
    fun candidateSearchRulesRefuseBadFiltersAndMissingData() {
        AppHost.login(compose, AppHost.launch())
        createAndOpen("부산")
        click("첫 사진 추가하기")
        input("위도", "35.1")
        click("후보 사진 찾기")
        AppHost.waitForText(compose, "위치 조건을 다시 선택해주세요.")
        input("위도", "37.5665")
        input("경도", "126.9780")
        click("1km")
        click("후보 사진 찾기")
        AppHost.waitForText(compose, "기기 사진첩에서 후보 1장을 찾았습니다.")
        click("←")
        click("＋ 업로드")
        input("시작 날짜", "2001-01-01")
        input("종료 날짜", "2001-01-31")
        click("후보 사진 찾기")
        AppHost.waitForText(compose, "기기 사진첩 3장 중 날짜/위치 조건에 맞는 사진이 없습니다.")
        click("←")
        click("＋ 업로드")
        click("날짜만")
        click("후보 사진 찾기")
        AppHost.waitForText(compose, "후보 3장", substring = true)
        click("다음")
        AppHost.waitForText(compose, "사진 정보 보정")
        input("위도", "")
        click("다음")
        AppHost.waitForText(compose, "촬영 시간과 위치를 모두 입력해주세요.")
    }

    @Test
    fun viewerEditDeleteShareLinkAndDownload() {
        AppHost.login(compose, AppHost.launch())
        createAndOpen("강릉")
        uploadGallery()
        compose.onAllNodesWithTag("photo", useUnmergedTree = true)[0].performClick()
        compose.waitForIdle()
        click("수정")
        AppHost.waitForText(compose, "사진 수정")
        input("위도", "")
        click("저장")
        AppHost.waitForText(compose, "촬영 시간과 위치를 모두 입력해주세요.")
        input("위도", "37.75")
        click("저장")
        AppHost.waitForText(compose, "사진 정보를 수정했습니다.")
        AppHost.waitForText(compose, "37.75", substring = true)
        click("삭제")
        compose.onAllNodesWithText("삭제")[1].performClick()
        AppHost.waitForText(compose, "사진을 삭제했습니다.")
        compose.runOnIdle { }
        AppHost.back(compose)
        AppHost.waitForText(compose, "공유")
        click("공유")
        AppHost.waitForText(compose, "보기 전용 여행 페이지")
        assertTrue(texts().any { it.startsWith("https://api.service.example/public/") })
        click("공유 중지")
        AppHost.waitForText(compose, "외부 공유 링크를 해제했습니다.")
        val before = GalleryProvider.rows.size
        click("↓ 다운로드")
        AppHost.waitForText(compose, "다운로드할 사진 선택")
        compose.onAllNodesWithText("↓ 다운로드")[0].performClick()
        AppHost.waitForText(compose, "사진 2장을 Pictures/selsaRix에 저장했습니다.")
        val saved = GalleryProvider.rows.drop(before)
        assertEquals(2, saved.size)
        assertTrue(saved.all { it.file.length() > 0 && it.values[MediaStore.Images.Media.IS_PENDING] == 0 })
    }

    @Test
    fun sharedAlbumInviteAcceptReactionsAndOwnerOnlyManagement() {
        System.setProperty("naver.stub.account", "bob")
        var scenario = AppHost.launch()
        AppHost.login(compose, scenario)
        click("마이")
        AppHost.waitForText(compose, "유저 코드 복사")
        val bobCode = texts().first { Regex("[A-Z]{2}\\d{4}").matches(it) }
        click("로그아웃")
        AppHost.waitForText(compose, "사진이 모이는 우리만의 공간")
        System.setProperty("naver.stub.account", "alice")
        scenario.close()
        scenario = AppHost.launch()
        AppHost.login(compose, scenario)
        click("공유사진첩")
        compose.onNodeWithText("＋").performClick()
        compose.onNode(hasSetTextAction() and hasText("사진첩 이름")).performTextReplacement("우리 여행")
        click("만들기")
        AppHost.waitForText(compose, "친구 초대")
        input("친구 공유 사진첩 코드", bobCode.lowercase())
        click("초대 보내기")
        AppHost.waitForText(compose, "$bobCode 사용자에게 초대를 보냈습니다.")
        click("뒤로")
        uploadGallery()
        compose.onAllNodesWithTag("photo", useUnmergedTree = true)[0].performClick()
        AppHost.waitForText(compose, "\u2661 0")
        click("\u2661 0")
        AppHost.waitForText(compose, "\u2665 1")
        click("←")
        click("←")
        click("마이")
        click("로그아웃")
        System.setProperty("naver.stub.account", "bob")
        scenario.close()
        AppHost.login(compose, AppHost.launch())
        click("공유사진첩")
        AppHost.waitForText(compose, "새 공유 사진첩 초대")
        click("초대 확인")
        AppHost.waitForText(compose, "수락")
        click("수락")
        AppHost.waitForText(compose, "공유 사진첩 초대를 수락했습니다.")
        compose.onNodeWithText("공유").assertDoesNotExist()
        AppHost.waitForText(compose, "2026", substring = true)
        compose.onAllNodesWithTag("photo", useUnmergedTree = true)[0].performClick()
        AppHost.waitForText(compose, "\u2661 1")
        click("\u2661 1")
        AppHost.waitForText(compose, "\u2665 2")
        compose.onNodeWithText("삭제").assertDoesNotExist()
        System.clearProperty("naver.stub.account")
    }

    @Test
    fun mapMarkersGroupNearbyPhotosAndKeepTheUploadersColour() {
        fun photo(id: String, latitude: String, longitude: String, color: String) = PhotoSummary(
            id, "a", "u", "n", color, id, "/t", "/i", "2026-01-0${id.length}T00:00:00Z", "2026-01-01", latitude, longitude, MetadataSource.Exif,
        )
        val markers = photoMapMarkers(
            listOf(
                photo("a", "37.0", "127.0", "#E53935"),
                photo("bb", "37.0", "127.0", "#1E88E5"),
                photo("ccc", "37.001", "127.001", "#1E88E5"),
                photo("dddd", "35.0", "129.0", "#43A047"),
                photo("eeeee", "", "129.0", "#43A047"),
            ),
            clusterDegrees = 0.01,
        )
        assertEquals(2, markers.size)
        assertTrue(markers[0].isCluster)
        assertEquals(listOf("a", "bb", "ccc"), markers[0].photos.map { it.id })
        assertEquals(android.graphics.Color.parseColor("#E53935"), markers[0].markerColor)
        assertEquals(listOf("ccc", "bb", "a"), markers[0].toSelection().photos.map { it.id })
        assertEquals(false, markers[1].isCluster)
    }

    private fun createAndOpen(name: String) {
        compose.onNodeWithText("＋").performClick()
        compose.onNode(hasSetTextAction() and hasText("사진첩 이름")).performTextReplacement(name)
        click("만들기")
        AppHost.waitForText(compose, "사진 0장")
        click(name)
        AppHost.waitForText(compose, "첫 사진 추가하기")
    }

    private fun uploadGallery() {
        click("＋ 업로드")
        click("후보 사진 찾기")
        AppHost.waitForText(compose, "기기 사진첩에서 후보 3장을 찾았습니다.")
        click("다음")
        AppHost.waitForText(compose, "사진 정보 보정")
        click("다음")
        AppHost.waitForText(compose, "사진 3장을 추가했습니다.")
    }

    private fun click(text: String) {
        compose.waitForIdle()
        AppHost.waitForText(compose, text)
        AppHost.click(compose, text)
        compose.waitForIdle()
    }

    private fun input(label: String, value: String) {
        compose.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(value)
        compose.waitForIdle()
    }

    private fun texts(): List<String> = compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap { root ->
        generateSequence(listOf(root)) { level -> level.flatMap { it.children }.takeIf { it.isNotEmpty() } }.flatten()
            .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { t -> t.text } }
    }
}
