package com.selsarix.mobile

import android.Manifest
import android.app.Application
import android.content.ContentUris
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class AlbumFlowTest : AppTest() {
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
    fun filterPickersCurrentPlacePermissionRefusalAndManualAddWithoutDuplicates() {
        val scenario = AppHost.launch()
        AppHost.login(compose, scenario)
        createAndOpen("통영")
        click("첫 사진 추가하기")
        val model = AppHost.viewModel(scenario)
        val start = model.state.value.addStartDate
        compose.onAllNodesWithText("\uD83D\uDCC5")[0].performClick()
        compose.onAllNodesWithText(" 1, ", substring = true)[0].performSemanticsAction(SemanticsActions.OnClick)
        click("적용")
        assertEquals(start.take(8) + "01", model.state.value.addStartDate)
        click("현위치")
        assertEquals(listOf("37.5665", "126.978"), listOf(model.state.value.addLatitude, model.state.value.addLongitude).map { it.trimEnd('0') })
        click("1km")
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        click("후보 사진 찾기")
        scenario.onActivity { activity ->
            val request = shadowOf(activity).lastRequestedPermission
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, request.requestedPermissions.map { -1 }.toIntArray())
        }
        AppHost.waitForText(compose, "기기 사진첩을 읽으려면 사진 접근 권한이 필요합니다.")
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        click("후보 사진 찾기")
        AppHost.waitForText(compose, "기기 사진첩에서 후보 1장을 찾았습니다.")
        click("수동추가")
        pick(scenario, *GalleryProvider.rows.map { ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it.id) }.toTypedArray())
        AppHost.waitForText(compose, "수동으로 2장 추가 · 중복 1장 제외")
        click("수동추가")
        pick(scenario, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, GalleryProvider.rows.last().id))
        AppHost.waitForText(compose, "이미 후보에 있는 사진 1장은 제외했습니다.")
        assertEquals(3, model.state.value.selectedCandidateIds.size)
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
    fun ownerSetsCoverDescriptionTimeAndDeletesSeveralPhotosAtOnce() {
        val scenario = AppHost.launch()
        AppHost.login(compose, scenario)
        createAndOpen("여수")
        uploadGallery()
        click("대표사진")
        AppHost.waitForText(compose, "대표 사진 선택")
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog()))[0].performClick()
        AppHost.waitForText(compose, "대표 사진을 변경했습니다.")
        click("수정")
        input("여행 설명 (최대 2줄)", "바다와 야경")
        click("저장")
        AppHost.waitForText(compose, "앨범 소개를 저장했습니다.")
        compose.onAllNodesWithTag("photo", useUnmergedTree = true)[0].performClick()
        click("수정")
        click("시간 선택")
        compose.onNodeWithContentDescription("15 hours").performClick()
        click("적용")
        assertTrue(AppHost.viewModel(scenario).state.value.editCapturedAt.contains("T15:"))
        click("저장")
        AppHost.waitForText(compose, "사진 정보를 수정했습니다.")
        click("←")
        click("여러 장 삭제")
        compose.onAllNodes(isToggleable())[0].performClick()
        compose.onAllNodes(isToggleable())[1].performClick()
        click("삭제")
        AppHost.waitForText(compose, "사진 2장을 삭제했습니다.")
        AppHost.back(compose)
        AppHost.waitForText(compose, "바다와 야경")
        compose.onNodeWithText("사진 1장").assertExists()
        val album = AppHost.viewModel(scenario).state.value.albums.single()
        assertTrue(album.coverPhotoId != null)
    }

    @Test
    fun systemBackLeavesEachScreenAndAPersonalAlbumTakesNoReaction() {
        val scenario = AppHost.launch()
        AppHost.login(compose, scenario)
        val model = AppHost.viewModel(scenario)
        fun backTo(screen: AppScreen) {
            AppHost.back(compose)
            assertEquals(screen, model.state.value.screen)
        }
        click("마이")
        click("저장공간 관리")
        backTo(AppScreen.Home)
        assertEquals(HomeTab.Profile, model.state.value.selectedTab)
        click("내사진첩")
        createAndOpen("목포")
        uploadGallery()
        compose.onAllNodesWithTag("photo", useUnmergedTree = true)[0].performClick()
        compose.waitForIdle()
        compose.onNodeWithText("\u2661 0").assertDoesNotExist()
        scenario.onActivity {
            val before = model.state.value
            model.toggleHeartReaction(before.fullScreenPhoto!!.id)
            assertSame(before, model.state.value)
        }
        click("수정")
        backTo(AppScreen.AlbumDetail)
        for (screen in listOf("＋ 업로드", "↓ 다운로드", "요약/전체화면", "▶")) {
            screen.split('/').forEach(::click)
            backTo(AppScreen.AlbumDetail)
        }
        backTo(AppScreen.Home)
    }

    @Test
    fun fullscreenMapTapListsThatSpotsPhotosAndThePanoramaPlaysInCaptureOrder() {
        val scenario = AppHost.launch()
        AppHost.login(compose, scenario)
        createAndOpen("서울")
        uploadGallery()
        click("요약")
        click("▶")
        val photos = AppHost.viewModel(scenario).state.value.photos.sortedBy { it.capturedAt }
        AppHost.waitForText(compose, "1 / 3 · ${formatIsoDateTimeForDisplay(photos[0].capturedAt)}")
        compose.mainClock.advanceTimeBy(2_600)
        AppHost.waitForText(compose, "2 / 3 · ${formatIsoDateTimeForDisplay(photos[1].capturedAt)}")
        click("←")
        click("전체화면")
        fun tapMapCenter() {
            val buttons = compose.onNodeWithText("현위치").fetchSemanticsNode().boundsInRoot
            val root = compose.onRoot().fetchSemanticsNode().boundsInRoot
            compose.onRoot().performTouchInput { this.click(Offset(root.center.x, (buttons.bottom + root.bottom) / 2)) }
            compose.waitForIdle()
        }
        click("현위치")
        click("핀으로")
        val thumbnails = hasClickAction() and !hasText("", substring = true)
        tapMapCenter()
        assertEquals(0, compose.onAllNodes(thumbnails).fetchSemanticsNodes().size)
        click("현위치")
        tapMapCenter()
        assertEquals(2, compose.onAllNodes(thumbnails).fetchSemanticsNodes().size)
        compose.onAllNodes(thumbnails).onLast().performClick()
        AppHost.waitForText(compose, "/ 2 ·", substring = true)
        assertEquals(AppScreen.PhotoViewer, AppHost.viewModel(scenario).state.value.screen)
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
}
