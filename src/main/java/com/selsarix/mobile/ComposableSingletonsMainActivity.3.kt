package com.selsarix.mobile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Small text-label composables used by buttons and dialogs in the main screen.

internal object ComposableSingletonsMainActivityKt {

    /**
     * The RowScope receiver means these labels can only be called inside row content, such as a
     * Material3 Button's content lambda. Labels without it fit any composable slot.
     */
    @Composable
    fun RowScope.DeleteTextButtonLabel() {
        Text("삭제")
    }

    @Composable
    fun DeletePhotoLabel() {
        Text("사진 삭제")
    }

    @Composable
    fun DeletePhotoConfirmText() {
        // Tells the user the deleted photo will no longer appear in the list.
        Text("이 사진을 삭제할까요? 삭제한 사진은 목록에서 보이지 않습니다.")
    }

    @Composable
    fun RowScope.DeleteConfirmButtonLabel() {
        // Same text as DeleteTextButtonLabel, but a separate function, so either label can change
        // without affecting the other.
        Text("삭제")
    }

    @Composable
    fun RowScope.CancelButtonLabel() {
        Text("취소")
    }

    /**
     * Renders no UI at all.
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
    fun RowScope.OutlinedButtonSecondLabel() {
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
