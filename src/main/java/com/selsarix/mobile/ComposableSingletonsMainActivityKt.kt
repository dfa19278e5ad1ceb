/*
 * Supplies fixed Compose content for the app's screens: button labels, dialog titles, field labels
 * and a root content chain. Values with a RowScope receiver fit the content slot of Material3
 * buttons, and those without one fit plain slots such as dialog titles or text-field labels. The
 * root chain runs from themedAppContent, which applies SelsaRixTheme around appSurfaceContent,
 * which puts a full-size Surface around connectedAppContent, which calls ConnectedSelsaRixApp.
 * Each member emits one Text, delegates along that chain, or emits nothing, and none keeps state
 * or depends on call order.
 */
package com.selsarix.mobile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selsarix.mobile.ui.SelsaRixTheme

// Composable content lambdas used by MainActivity: the theme, the surface, and the text-button,
// outlined-button and label content of the activity's screens.
object ComposableSingletonsMainActivityKt {
    @JvmField
    val deleteSeveralButtonLabel: @Composable RowScope.() -> Unit = {
        Text("\uc5ec\ub7ec \uc7a5 \uc0ad\uc81c")
    }

    @JvmField
    val lambda__790192514: @Composable RowScope.() -> Unit = {
        Text("\ud544\ud130")
    }

    @JvmField
    val fullscreenMapButtonLabel: @Composable RowScope.() -> Unit = {
        Text("\uc804\uccb4\ud654\uba74")
    }

    @JvmField
    val panoramaButtonLabel: @Composable RowScope.() -> Unit = {
        Text("\u25b6")
    }

    @JvmField
    val newestFirstLabel: @Composable () -> Unit = {
        Text("\ucd5c\uc2e0\uc21c")
    }

    @JvmField
    val oldestFirstLabel: @Composable () -> Unit = {
        Text("\uc624\ub798\ub41c\uc21c")
    }

    @JvmField
    val publicShareDialogTitle: @Composable () -> Unit = {
        Text("\ubcf4\uae30 \uc804\uc6a9 \uc5ec\ud589 \ud398\uc774\uc9c0")
    }

    @JvmField
    val copyLinkButtonLabel: @Composable RowScope.() -> Unit = {
        Text("\ub9c1\ud06c \ubcf5\uc0ac")
    }

    @JvmField
    val stopSharingButtonLabel: @Composable RowScope.() -> Unit = {
        Text("\uacf5\uc720 \uc911\uc9c0")
    }

    @JvmField
    val closeShareDialogButtonLabel: @Composable RowScope.() -> Unit = {
        Text("\ub2eb\uae30")
    }

    @JvmField
    val coverPhotoDialogTitle: @Composable () -> Unit = {
        Text("\ub300\ud45c \uc0ac\uc9c4 \uc120\ud0dd")
    }

    @JvmField
    val dialogCancelButtonLabel: @Composable RowScope.() -> Unit = {
        Text("\ucde8\uc18c")
    }

    @JvmField
    val albumDescriptionLabel: @Composable () -> Unit = {
        Text("\uc5ec\ud589 \uc124\uba85 (\ucd5c\ub300 2\uc904)")
    }

    @JvmField
    val saveDescriptionButtonLabel: @Composable RowScope.() -> Unit = {
        Text("\uc800\uc7a5")
    }

    @JvmField
    val downloadSelectionTitle: @Composable () -> Unit = {
        Text("\ub2e4\uc6b4\ub85c\ub4dc\ud560 \uc0ac\uc9c4 \uc120\ud0dd")
    }

    @JvmField
    val downloadSelectionBackLabel: @Composable RowScope.() -> Unit = {
        Text("\u2190")
    }

    @JvmField
    val selectAllDownloadsLabel: @Composable RowScope.() -> Unit = {
        Text("\uc804\uccb4\uc120\ud0dd")
    }

    @JvmField
    val deselectAllDownloadsLabel: @Composable RowScope.() -> Unit = {
        Text("\uc804\uccb4\ud574\uc81c")
    }

    @JvmField
    val addPhotosTitle: @Composable () -> Unit = {
        Text("\uc0ac\uc9c4 \ucd94\uac00")
    }

    /**
     * The string argument is fixed here, so every composition of this chain passes the same value
     * to ConnectedSelsaRixApp; changing it means editing this lambda.
     */
    @JvmField
    val connectedAppContent: @Composable () -> Unit = {
        ConnectedSelsaRixApp("https://api.service.example")
    }

    /**
     * connectedAppContent is read inside the lambda body, so it is fetched when the Surface
     * composes, not when the object is initialized. fillMaxSize lets the Surface and its theme
     * surface color cover all the space its parent offers.
     */
    @JvmField
    val appSurfaceContent: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            content = connectedAppContent
        )
    }

    /**
     * This is the outermost link: SelsaRixTheme must wrap the Surface so that the Surface and
     * everything under it read this theme's colors and typography.
     */
    @JvmField
    val themedAppContent: @Composable () -> Unit = {
        SelsaRixTheme(
            content = appSurfaceContent
        )
    }

    /**
     * The style is read from MaterialTheme at composition, so these symbol labels follow the
     * enclosing theme's titleLarge. The plain labels use the default text style instead.
     */
    @JvmField
    val receivedInvitesButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "✉",
            style = MaterialTheme.typography.titleLarge
        )
    }

    @JvmField
    val refreshButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "↻",
            style = MaterialTheme.typography.titleLarge
        )
    }

    @JvmField
    val createAlbumButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "＋",
            style = MaterialTheme.typography.titleLarge
        )
    }

    // --- Label / text content --------------------------------------------

    @Composable
    fun myAlbumTitle() {
        // Functions declared inside the object are called through it, for example
        // ComposableSingletonsMainActivityKt.myAlbumTitle().
        Text("내사진첩")
    }

    @Composable
    fun homeIcon() {
        Text("\u2302")
    }

    @Composable
    fun sharedAlbumTitle() {
        Text("공유사진첩")
    }

    @Composable
    fun dottedCircleIcon() {
        Text("\u25CC")
    }

    @Composable
    fun myTab() {
        Text("마이")
    }

    @Composable
    fun filledCircleIcon() {
        Text("\u25CF")
    }

    @Composable
    fun albumNameLabel() {
        Text("사진첩 이름")
    }

    @Composable
    fun RowScope.createButton() {
        // An extension declared in an object needs two receivers. Call it inside a button's
        // content with the object in scope, for example with(ComposableSingletonsMainActivityKt) {
        // createButton() }.
        Text("만들기")
    }

    @Composable
    fun RowScope.cancelButton() {
        Text("취소")
    }

    @Composable
    fun newSharedAlbumInviteTitle() {
        Text("새 공유 사진첩 초대")
    }

    @Composable
    fun RowScope.inviteConfirmButton() {
        Text("초대 확인")
    }

    @Composable
    fun RowScope.laterButton() {
        Text("나중에")
    }

    @Composable
    fun RowScope.backIcon() {
        // backIcon, BackArrowButtonLabel, BackArrowTextButtonLabel and TravelMapBackArrowLabel all
        // show the same arrow literal, but each is its own function, so an edit to one leaves the
        // rest as they are.
        Text("←")
    }

    @Composable
    fun RowScope.editButton() {
        Text("수정")
    }

    @Composable
    fun RowScope.summaryButton() {
        Text("요약")
    }

    @Composable
    fun RowScope.coverPhotoButton() {
        Text("대표사진")
    }

    @Composable
    fun RowScope.shareButton() {
        Text("공유")
    }

    @Composable
    fun RowScope.uploadButton() {
        Text("＋ 업로드")
    }

    @Composable
    fun RowScope.downloadButton() {
        Text("↓ 다운로드")
    }

    @Composable
    fun RowScope.DeleteTextButtonLabel() {
        // Same literal as DeleteConfirmButtonLabel, kept as a separate function.
        Text("삭제")
    }

    @Composable
    fun DeletePhotoLabel() {
        Text("사진 삭제")
    }

    @Composable
    fun DeletePhotoConfirmText() {
        // No maxLines is set, so Text wraps this longer message onto as many lines as the
        // available width requires.
        Text("이 사진을 삭제할까요? 삭제한 사진은 목록에서 보이지 않습니다.")
    }

    @Composable
    fun RowScope.DeleteConfirmButtonLabel() {
        Text("삭제")
    }

    @Composable
    fun RowScope.CancelButtonLabel() {
        Text("취소")
    }

    /**
     * Calling this adds no layout node, so a slot given this content shows nothing.
     */
    @Composable
    fun PlaceholderContent() {
        // Intentionally empty content slot
    }

    @Composable
    fun RowScope.BackArrowButtonLabel() {
        Text("←")
    }

    @Composable
    fun EditPhotoLabel() {
        Text("사진 수정")
    }

    @Composable
    fun RowScope.BackArrowTextButtonLabel() {
        Text("←")
    }

    @Composable
    fun ShootingDateTimeLabel() {
        Text("촬영 날짜/시간")
    }

    @Composable
    fun RowScope.SaveButtonLabel() {
        Text("저장")
    }

    @Composable
    fun RowScope.AddFirstPhotoButtonLabel() {
        Text("첫 사진 추가하기")
    }

    @Composable
    fun TravelMapLabel() {
        Text("여행 지도")
    }

    @Composable
    fun RowScope.TravelMapBackArrowLabel() {
        Text("←")
    }

    @Composable
    fun RowScope.CurrentLocationButtonLabel() {
        Text("현위치")
    }

    @Composable
    fun RowScope.BackToPinsButtonLabel() {
        Text("핀으로")
    }

    @Composable
    fun EmoticonSelectLabel() {
        Text("이모티콘 선택")
    }

    @Composable
    fun RowScope.RemoveReactionButtonLabel() {
        Text("반응 지우기")
    }

    @Composable
    fun RowScope.CloseButtonLabel() {
        Text("닫기")
    }
}

// Composable text content for labels and buttons used on the main screen.
@Composable
fun DeleteSeveralPhotosText() {
    // Same code points as deleteSeveralButtonLabel, but with no RowScope receiver, so it fits
    // plain slots rather than button content.
    Text("\uC5EC\uB7EC \uC7A5 \uC0AD\uC81C")
}

@Composable
fun RowScope.CancelTextButton() {
    // A top-level RowScope function needs only the RowScope receiver and can be called directly
    // inside any button's content lambda.
    Text("\uCDE8\uC18C")
}

@Composable
fun RowScope.SelectPhotoButton() {
    Text("\uC0AC\uC9C4 \uC120\uD0DD")
}

@Composable
fun RowScope.ChangeToDefaultImageText() {
    Text("\uAE30\uBCF8 \uC774\uBBF8\uC9C0\uB85C \uBCC0\uACBD")
}

@Composable
fun DisplayNameLabel() {
    Text("\uD45C\uC2DC \uC774\uB984")
}

@Composable
fun RowScope.SaveNameButton() {
    Text("\uC774\uB984 \uC800\uC7A5")
}

@Composable
fun RowScope.CopyUserCodeButton() {
    Text("\uC720\uC800 \uCF54\uB4DC \uBCF5\uC0AC")
}

@Composable
fun RowScope.LogoutOutlinedButton() {
    Text("\uB85C\uADF8\uC544\uC6C3")
}

@Composable
fun RowScope.RetryOutlinedButton() {
    Text("\uC7AC\uC2DC\uB3C4")
}

@Composable
fun RowScope.DatePickerApplyButton() {
    Text("\uC801\uC6A9")
}

/**
 * Same literal as CancelTextButton, CancelTextButton3 and TimePickerCancelButton, but a separate
 * function, so editing one leaves the others unchanged.
 */
@Composable
fun RowScope.DatePickerCancelButton() {
    Text("\uCDE8\uC18C")
}

@Composable
fun RowScope.NextTextButton() {
    Text("\uB2E4\uC74C")
}

@Composable
fun RowScope.CancelTextButton3() {
    Text("\uCDE8\uC18C")
}

@Composable
fun TimeSelectionLabel() {
    Text("\uC2DC\uAC04 \uC120\uD0DD")
}

/**
 * Same literal as DatePickerApplyButton; changing one does not change the other.
 */
@Composable
fun RowScope.TimePickerApplyButton() {
    Text("\uC801\uC6A9")
}

@Composable
fun RowScope.TimePickerCancelButton() {
    Text("\uCDE8\uC18C")
}

@Composable
fun SpaceManagementLabel() {
    Text("\uC800\uC7A5\uACF5\uAC04 \uAD00\uB9AC")
}

@Composable
fun RowScope.BackArrowTextButton() {
    // Same escape as downloadSelectionBackLabel, but as a top-level function rather than a field
    // of the object.
    Text("\u2190")
}
