/*
 * Walks the album screens end to end: adding photos through candidate search and metadata
 * correction, permission refusals, the viewer with its edit and delete, the share link, download,
 * owner settings, system back, the map and the panorama. Each UI test launches the app and signs
 * in. It then creates an album with createAndOpen, and most tests fill it with the three seeded
 * gallery photos through uploadGallery. Assertions read the screen text and, where the screen
 * can't show it, MainViewModel's state. The last test calls photoMapMarkers directly, with no UI.
 */
package com.selsarix.mobile

import android.Manifest
import android.app.Application
import android.content.ClipboardManager
import android.content.ContentUris
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class AlbumFlowTest : AppTest() {
    @Test
    fun addPhotosFromTheGalleryCorrectsTheOneWithoutAPlaceAndUploadsAll() {
        val scenario = AppHost.launch()
        AppHost.login(compose, scenario)
        createAndOpen("제주")
        uploadGallery()
        AppHost.back(compose)
        AppHost.waitForText(compose, "사진 3장")
        click("마이")
        AppHost.waitForText(compose, "남음", substring = true)
        // Read from state because the profile screen shows only the remaining space as text.
        assertTrue(AppHost.viewModel(scenario).state.value.storage!!.usedBytes > 0)
    }

    @Test
    fun candidateSearchRulesRefuseBadFiltersAndMissingData() {
        AppHost.login(compose, AppHost.launch())
        createAndOpen("부산")
        click("첫 사진 추가하기")
        // Choosing date only while typing a latitude is expected to be refused with the
        // location-condition message.
        click("날짜만")
        input("위도", "35.1")
        click("후보 사진 찾기")
        AppHost.waitForText(compose, "위치 조건을 다시 선택해주세요.")
        // With both coordinates at the seeded device location and a 1km radius, one seeded photo
        // matches. harbor.jpg lies on that point. market.jpg is about 0.39 km north and 1.24 km
        // east, roughly 1.3 km away. train.jpg has no location.
        input("위도", "37.5665")
        input("경도", "126.9780")
        click("1km")
        click("후보 사진 찾기")
        AppHost.waitForText(compose, "기기 사진첩에서 후보 1장을 찾았습니다.")
        click("←")
        click("＋ 업로드")
        // A window in January 2001 matches none of the 3 seeded photos.
        input("시작 날짜", "2001-01-01")
        input("종료 날짜", "2001-01-31")
        click("후보 사진 찾기")
        AppHost.waitForText(compose, "기기 사진첩 3장 중 날짜/위치 조건에 맞는 사진이 없습니다.")
        click("←")
        click("＋ 업로드")
        click("날짜만")
        click("후보 사진 찾기")
        AppHost.waitForText(compose, "후보 3장", substring = true)
        // Clearing every candidate and pressing next must be refused with the selection prompt.
        click("전체해제")
        click("다음")
        AppHost.waitForText(compose, "업로드할 사진을 선택해주세요.")
        click("전체선택")
        click("다음")
        AppHost.waitForText(compose, "사진 정보 보정")
        // Emptying the latitude on the correction screen blocks the next step.
        input("위도", "")
        click("다음")
        AppHost.waitForText(compose, "촬영 시간과 위치를 모두 입력해주세요.")
        click("←")
        // With the provider's rows emptied, the next search finds no readable photo at all.
        GalleryProvider.rows.clear()
        click("＋ 업로드")
        click("후보 사진 찾기")
        AppHost.waitForText(compose, "기기 사진첩에서 읽을 수 있는 사진이 없습니다.")
    }

    @Test
    fun filterPickersCurrentPlacePermissionRefusalAndManualAddWithoutDuplicates() {
        val scenario = AppHost.launch()
        AppHost.login(compose, scenario)
        createAndOpen("통영")
        click("첫 사진 추가하기")
        val model = AppHost.viewModel(scenario)
        // The date picker's day 1 is chosen, so only the day part changes. take(8) keeps the
        // year-month prefix, for example 2026-01-15 becomes 2026-01-01.
        val start = model.state.value.addStartDate
        compose.onAllNodesWithText("\uD83D\uDCC5")[0].performClick()
        compose.onAllNodesWithText(" 1, ", substring = true)[0].performSemanticsAction(SemanticsActions.OnClick)
        click("\uC801\uC6A9")
        assertEquals(start.take(8) + "01", model.state.value.addStartDate)
        // The filter starts at the last known location set in AppHost.start. trimEnd('0') drops
        // trailing zeros so that 126.9780 compares as 126.978, however many decimals the state
        // keeps.
        assertEquals(listOf("37.5665", "126.978"), listOf(model.state.value.addLatitude, model.state.value.addLongitude).map { it.trimEnd('0') })
        click("1km")
        // With image access revoked, the search must ask for it. The request is then answered with
        // -1, which means denied, for each permission.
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
        // All three seeded images are picked by MediaStore id. One is already a candidate, so 2
        // are added and 1 is reported as a duplicate.
        pick(scenario, *GalleryProvider.rows.map { ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it.id) }.toTypedArray())
        AppHost.waitForText(compose, "수동으로 2장 추가 · 중복 1장 제외")
        click("수동추가")
        // Picking the last row again adds nothing and reports 1 duplicate. That leaves 3 selected
        // candidates.
        pick(scenario, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, GalleryProvider.rows.last().id))
        AppHost.waitForText(compose, "이미 후보에 있는 사진 1장은 제외했습니다.")
        assertEquals(3, model.state.value.selectedCandidateIds.size)
    }

    @Test
    fun refusedLocationLeavesTheFilterEmptyAndIsAskedOnlyOnce() {
        val device = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        val location = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Location is denied before launch, so opening the add screen requests both location
        // permissions. The test denies each with -1.
        device.denyPermissions(*location)
        val scenario = AppHost.launch()
        AppHost.login(compose, scenario)
        createAndOpen("여수")
        click("첫 사진 추가하기")
        // Keeps the first request object. The later assertSame then proves that reopening the
        // screen made no new request.
        lateinit var asked: Any
        scenario.onActivity { activity ->
            val request = shadowOf(activity).lastRequestedPermission
            assertEquals(location.toList(), request.requestedPermissions.toList())
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2) { -1 })
            asked = request
        }
        compose.waitForIdle()
        val model = AppHost.viewModel(scenario)
        // A refused location must leave both coordinate fields empty.
        assertEquals(listOf("", ""), listOf(model.state.value.addLatitude, model.state.value.addLongitude))
        click("←")
        click("첫 사진 추가하기")
        scenario.onActivity { assertSame(asked, shadowOf(it).lastRequestedPermission) }
        device.grantPermissions(*location)
        // Once the permission is granted, the current-location button fills in the seeded latitude
        // without a new request.
        click("현위치")
        assertEquals("37.5665", model.state.value.addLatitude.trimEnd('0'))
    }

    @Test
    fun viewerEditDeleteShareLinkAndDownload() {
        val scenario = AppHost.launch()
        AppHost.login(compose, scenario)
        createAndOpen("강릉")
        uploadGallery()
        val model = AppHost.viewModel(scenario)
        // days are sorted ascending. The timeline must show the newest day first, and the oldest
        // first after the sort button is tapped.
        val days = model.state.value.photos.map { it.capturedDate }.sorted()
        // The first screen text shaped like yyyy-MM-dd is taken as the top day header.
        fun firstDay() = texts().first { Regex("\\d{4}-\\d{2}-\\d{2}").matches(it) }
        assertEquals(days.last(), firstDay())
        click("\uc624\ub798\ub41c\uc21c")
        assertEquals(days.first(), firstDay())
        // photo is the test tag on timeline thumbnails. It is searched in the unmerged tree.
        compose.onAllNodesWithTag("photo", useUnmergedTree = true)[0].performClick()
        AppHost.waitForText(compose, "1 / 3 ·", substring = true)
        // Swiping left moves the viewer from 1 / 3 to 2 / 3. The photo now shown must have the
        // middle capture date, days[1].
        compose.onNode(hasScrollAction()).performTouchInput { swipeLeft() }
        AppHost.waitForText(compose, "2 / 3 ·", substring = true)
        assertEquals(days[1], model.state.value.fullScreenPhoto!!.capturedDate)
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
        // Index 1 taps the second node showing the delete text, which is the confirmation after
        // the viewer's own button.
        compose.onAllNodesWithText("삭제")[1].performClick()
        AppHost.waitForText(compose, "사진을 삭제했습니다.")
        // An empty runOnIdle waits until compose is idle before back is pressed.
        compose.runOnIdle { }
        AppHost.back(compose)
        AppHost.waitForText(compose, "공유")
        click("공유")
        AppHost.waitForText(compose, "\ubcf4\uae30 \uc804\uc6a9 \uc5ec\ud589 \ud398\uc774\uc9c0")
        // single() fails unless exactly one screen text starts with the public page prefix. That
        // text must then equal what the copy button puts on the clipboard.
        val link = texts().single { it.startsWith("https://api.service.example/public/") }
        click("\ub9c1\ud06c \ubcf5\uc0ac")
        val clipboard = ApplicationProvider.getApplicationContext<Application>().getSystemService(ClipboardManager::class.java)!!
        assertEquals(link, clipboard.primaryClip!!.getItemAt(0).text.toString())
        click("\uacf5\uc720 \uc911\uc9c0")
        AppHost.waitForText(compose, "외부 공유 링크를 해제했습니다.")
        // The GalleryProvider row count before the download. Saved files are the rows appended
        // after it.
        val before = GalleryProvider.rows.size
        click("↓ 다운로드")
        AppHost.waitForText(compose, "\ub2e4\uc6b4\ub85c\ub4dc\ud560 \uc0ac\uc9c4 \uc120\ud0dd")
        click("\uc804\uccb4\ud574\uc81c")
        // With nothing selected, the download button must be disabled.
        compose.onAllNodesWithText("↓ 다운로드")[0].assertIsNotEnabled()
        click("\uc804\uccb4\uc120\ud0dd")
        // One selected photo is deleted through apiClient behind the screen's back. The download
        // must then save 1 photo and report 1 failure.
        runBlocking { model.apiClient.deletePhoto(model.state.value.selectedUser!!.id, model.state.value.photos[0].id) }
        compose.onAllNodesWithText("↓ 다운로드")[0].performClick()
        AppHost.waitForText(compose, "\uc0ac\uc9c4 1\uc7a5\uc744 Pictures/selsaRix\uc5d0 \uc800\uc7a5\ud588\uc2b5\ub2c8\ub2e4. \uc2e4\ud328 1\uc7a5")
        val saved = GalleryProvider.rows.drop(before)
        assertEquals(1, saved.size)
        // Each saved row must have content and IS_PENDING set back to 0, meaning its MediaStore
        // entry was finished.
        assertTrue(saved.all { it.file.length() > 0 && it.values[MediaStore.Images.Media.IS_PENDING] == 0 })
    }

    @Test
    fun ownerSetsCoverDescriptionTimeAndDeletesSeveralPhotosAtOnce() {
        val scenario = AppHost.launch()
        AppHost.login(compose, scenario)
        createAndOpen("여수")
        assertNull(AppHost.viewModel(scenario).state.value.albums.single().coverPhotoId)
        uploadGallery()
        click("대표사진")
        AppHost.waitForText(compose, "\ub300\ud45c \uc0ac\uc9c4 \uc120\ud0dd")
        // Taps the first clickable node inside the dialog, which is the first photo offered as the
        // cover.
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog()))[0].performClick()
        AppHost.waitForText(compose, "대표 사진을 변경했습니다.")
        click("수정")
        input("\uc5ec\ud589 \uc124\uba85 (\ucd5c\ub300 2\uc904)", "바다와 야경")
        click("저장")
        AppHost.waitForText(compose, "앨범 소개를 저장했습니다.")
        compose.onAllNodesWithTag("photo", useUnmergedTree = true)[0].performClick()
        click("수정")
        click("\uC2DC\uAC04 \uC120\uD0DD")
        // The hour is chosen through its content description. The choice must show up as T15: in
        // editCapturedAt.
        compose.onNodeWithContentDescription("15 hours").performClick()
        click("\uC801\uC6A9")
        assertTrue(AppHost.viewModel(scenario).state.value.editCapturedAt.contains("T15:"))
        click("저장")
        AppHost.waitForText(compose, "사진 정보를 수정했습니다.")
        click("←")
        click("\uC5EC\uB7EC \uC7A5 \uC0AD\uC81C")
        // Two photos are checked for deletion, so of 3 photos 1 remains, as the later count shows.
        compose.onAllNodes(isToggleable())[1].performClick()
        compose.onAllNodes(isToggleable())[2].performClick()
        click("삭제")
        AppHost.waitForText(compose, "사진 2장을 삭제했습니다.")
        AppHost.back(compose)
        AppHost.waitForText(compose, "바다와 야경")
        compose.onNodeWithText("사진 1장").assertExists()
        val album = AppHost.viewModel(scenario).state.value.albums.single()
        // The album still has a cover after the deletion.
        assertTrue(album.coverPhotoId != null)
    }

    @Test
    fun systemBackLeavesEachScreenAndAPersonalAlbumTakesNoReaction() {
        val scenario = AppHost.launch()
        AppHost.login(compose, scenario)
        val model = AppHost.viewModel(scenario)
        // Presses system back and checks which screen state it lands on.
        fun backTo(screen: AppScreen) {
            AppHost.back(compose)
            assertEquals(screen, model.state.value.screen)
        }
        click("마이")
        click("\uC800\uC7A5\uACF5\uAC04 \uAD00\uB9AC")
        backTo(AppScreen.Home)
        // Back from storage management returns to Home, and the Profile tab stays selected.
        assertEquals(HomeTab.Profile, model.state.value.selectedTab)
        click("내사진첩")
        createAndOpen("목포")
        uploadGallery()
        compose.onAllNodesWithTag("photo", useUnmergedTree = true)[0].performClick()
        compose.waitForIdle()
        // A personal album's viewer shows no heart count.
        compose.onNodeWithText("\u2661 0").assertDoesNotExist()
        scenario.onActivity {
            val before = model.state.value
            model.toggleHeartReaction(before.fullScreenPhoto!!.id)
            // assertSame rather than assertEquals: the call must not produce any new state object
            // at all.
            assertSame(before, model.state.value)
        }
        click("수정")
        backTo(AppScreen.AlbumDetail)
        // Each entry opens a screen from album detail, and back must return to album detail. An
        // entry with / taps its parts in turn.
        for (screen in listOf("＋ 업로드", "↓ 다운로드", "요약/\uc804\uccb4\ud654\uba74", "▶")) {
            screen.split('/').forEach(::click)
            backTo(AppScreen.AlbumDetail)
        }
        // A last back leaves album detail for Home.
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
        // Sorted by capturedAt, the order in which the panorama must play.
        val photos = AppHost.viewModel(scenario).state.value.photos.sortedBy { it.capturedAt }
        AppHost.waitForText(compose, "1 / 3 · ${formatIsoDateTimeForDisplay(photos[0].capturedAt)}")
        // Advancing the compose clock by 2,600 ms must move the panorama on to the second photo.
        compose.mainClock.advanceTimeBy(2_600)
        AppHost.waitForText(compose, "2 / 3 · ${formatIsoDateTimeForDisplay(photos[1].capturedAt)}")
        click("←")
        click("\uc804\uccb4\ud654\uba74")
        // Taps halfway between the bottom of the current-location button and the bottom of the
        // root, a point below the map controls.
        fun tapMapCenter() {
            val buttons = compose.onNodeWithText("현위치").fetchSemanticsNode().boundsInRoot
            val root = compose.onRoot().fetchSemanticsNode().boundsInRoot
            compose.onRoot().performTouchInput { this.click(Offset(root.center.x, (buttons.bottom + root.bottom) / 2)) }
            compose.waitForIdle()
        }
        click("현위치")
        click("핀으로")
        // hasText with an empty substring matches any node that has text. Its negation therefore
        // keeps only clickable nodes with no text, the thumbnails.
        val thumbnails = hasClickAction() and !hasText("", substring = true)
        tapMapCenter()
        // Before the map is recentred, the centre tap must list no photos.
        assertEquals(0, compose.onAllNodes(thumbnails).fetchSemanticsNodes().size)
        click("현위치")
        tapMapCenter()
        // Recentred on the seeded device location, the same tap must list two thumbnails.
        assertEquals(2, compose.onAllNodes(thumbnails).fetchSemanticsNodes().size)
        compose.onAllNodes(thumbnails).onLast().performClick()
        // Opening one of them gives a viewer over just those 2 photos.
        AppHost.waitForText(compose, "/ 2 ·", substring = true)
        assertEquals(AppScreen.PhotoViewer, AppHost.viewModel(scenario).state.value.screen)
    }

    @Test
    fun mapMarkersGroupNearbyPhotosAndKeepTheUploadersColour() {
        // Builds a PhotoSummary whose capture time depends on the id length, so a is earliest and
        // eeeee latest.
        fun photo(id: String, latitude: String, longitude: String, color: String) = PhotoSummary(
            id, "a", "u", "n", color, id, "/t", "/i", "2026-01-0${id.length}T00:00:00Z", "2026-01-01", latitude, longitude, MetadataSource.Exif,
        )
        // With clusterDegrees 0.01, a, bb and ccc, at most 0.001 degrees apart, form one cluster.
        // The test expects 2 markers, so only one of dddd and eeeee gets a marker.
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
        // The cluster takes the colour of its first photo, a, not the colour shared by bb and ccc.
        assertEquals(android.graphics.Color.parseColor("#E53935"), markers[0].markerColor)
        // toSelection lists the cluster newest capture first, the reverse of the input order here.
        assertEquals(listOf("ccc", "bb", "a"), markers[0].toSelection().photos.map { it.id })
        assertEquals(false, markers[1].isCluster)
    }
}
