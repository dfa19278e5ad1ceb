package com.selsarix.mobile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Text content of the MainActivity labels, icons and buttons.

internal object ComposableSingletonsMainActivityKt {

    // --- Label / text content --------------------------------------------

    @Composable
    fun myAlbumTitle() {
        // Labels are hard-coded Korean literals, not string resources, so they do not change with
        // the device locale.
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

    /**
     * The RowScope receiver means these can only be called inside Row content, such as a Button's
     * content lambda; calling them elsewhere will not compile.
     */
    @Composable
    fun RowScope.createButton() {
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
        // The plus is the full-width form U+FF0B, not ASCII '+'.
        Text("＋ 업로드")
    }

    @Composable
    fun RowScope.downloadButton() {
        Text("↓ 다운로드")
    }

}
