/*
 * Holds reusable Compose content lambdas for the shared album management and received invites
 * screens, each stored once as a val so callers pass the same instance into slot parameters
 * instead of building a new lambda inline. The receiver type of each val decides where it fits:
 * RowScope lambdas match button content slots, ColumnScope lambdas match column-shaped containers
 * such as card content, and receiver-less lambdas match title, label and text slots. Nothing is
 * shared between them except MaterialTheme, which is read at composition, so colours and
 * typography follow the theme around the call site.
 */
package com.selsarix.mobile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Shared composable lambdas used by the shared album screens.
 */
object ComposableSingletons {

    /**
     * Internal visibility limits every val here to this module.
     */
    // Not named SharedAlbumScreensKt: the Compose compiler gives that JVM name to the lambdas of SharedAlbumScreens.kt.
    object SharedAlbumScreenLabels {

        internal val sharedAlbumManagementTitle: @Composable () -> Unit = @Composable {
            Text("공유 사진첩 관리")
        }

        /**
         * The arrow is a bare character, so the button exposes no descriptive text of its own.
         */
        internal val backArrowButtonLabel: @Composable RowScope.() -> Unit = @Composable {
            Text("←")
        }

        internal val refreshButtonLabel: @Composable RowScope.() -> Unit = @Composable {
            Text("새로고침")
        }

        /**
         * The inner Column adds 16dp padding and 4dp spacing, so the heading and body keep their
         * layout whatever container receives this lambda.
         */
        internal val cardInstructionsContent: @Composable ColumnScope.() -> Unit = @Composable {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text("친구와 함께 기록하세요", fontWeight = FontWeight.Bold)
                // onPrimaryContainer is looked up when this composes, so a theme change
                // updates the body colour without editing this lambda.
                Text(
                    text = "친구의 유저 코드를 입력하면 이 사진첩에 바로 초대할 수 있어요.",
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }

        internal val albumNameLabel: @Composable () -> Unit = @Composable {
            Text("사진첩 이름")
        }

        internal val saveNameButtonLabel: @Composable RowScope.() -> Unit = @Composable {
            Text("이름 저장")
        }


        internal val userCodeLabel: @Composable () -> Unit = @Composable {
            Text("유저 코드")
        }

        /**
         * Separate from userCodeLabel so it can fill a supporting-text slot beneath the input rather
         * than the label slot.
         */
        internal val userCodeInstruction: @Composable () -> Unit = @Composable {
            Text("친구의 ‘마이 > 초대용 유저 코드’를 붙여 넣으세요.")
        }

        internal val sendInviteButtonLabel: @Composable RowScope.() -> Unit = @Composable {
            Text("초대 보내기")
        }

        /**
         * Same text as removeMemberLabel, but the RowScope receiver lets this one be passed as button
         * content.
         */
        internal val removeMemberButtonLabel: @Composable RowScope.() -> Unit = @Composable {
            Text("멤버 내보내기")
        }

        internal val cancelInviteButtonLabel: @Composable RowScope.() -> Unit = @Composable {
            Text("초대 취소")
        }

        internal val deleteAlbumButtonLabel: @Composable RowScope.() -> Unit = @Composable {
            // Uses the theme error colour to mark this destructive action.
            Text("공유 사진첩 삭제", color = MaterialTheme.colorScheme.error)
        }

        /**
         * Without a receiver this fits a dialog title slot, unlike the button version above.
         */
        internal val removeMemberLabel: @Composable () -> Unit = @Composable {
            Text("멤버 내보내기")
        }

        internal val removeButtonLabel: @Composable RowScope.() -> Unit = @Composable {
            Text("내보내기")
        }

        internal val cancelButtonLabel: @Composable RowScope.() -> Unit = @Composable {
            Text("취소")
        }

        internal val deleteAlbumTitle: @Composable () -> Unit = @Composable {
            Text("공유 사진첩 삭제")
        }

        internal val deleteAlbumConfirmMessage: @Composable () -> Unit = @Composable {
            Text("사진첩과 사진이 모든 멤버의 목록에서 숨겨집니다. 삭제할까요?")
        }

        internal val deleteButtonLabel: @Composable RowScope.() -> Unit = @Composable {
            Text("삭제")
        }

        /**
         * Text matches cancelButtonLabel, yet it is a separate instance, so editing one leaves the
         * other unchanged.
         */
        internal val cancelDialogButtonLabel: @Composable RowScope.() -> Unit = @Composable {
            Text("취소")
        }


        internal val receivedInvitesTitle: @Composable () -> Unit = @Composable {
            Text("받은 초대")
        }

        /**
         * Duplicates backArrowButtonLabel for the invites screen; both must be edited to keep the
         * screens consistent.
         */
        internal val receivedInvitesBackArrowLabel: @Composable RowScope.() -> Unit = @Composable {
            Text("←")
        }

        internal val receivedInvitesRefreshLabel: @Composable RowScope.() -> Unit = @Composable {
            Text("새로고침")
        }
        /**
         * Uses wider 18dp padding and 6dp spacing than the instructions card, with
         * onSurfaceVariant for the muted hint text.
         */
        internal val noReceivedInvitesContent: @Composable ColumnScope.() -> Unit = @Composable {
            Column(
                modifier = Modifier.padding(18.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Text("받은 초대가 없습니다.", fontWeight = FontWeight.Bold)
                Text(
                    "친구에게 내 유저 코드를 알려 주면 공유 사진첩 초대를 받을 수 있어요.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }

        internal val acceptButtonLabel: @Composable RowScope.() -> Unit = @Composable {
            Text("수락")
        }

        internal val declineButtonLabel: @Composable RowScope.() -> Unit = @Composable {
            Text("거절")
        }
        /**
         * Separate from refresh so the retry action can carry its own label.
         */
        internal val retryButtonLabel: @Composable RowScope.() -> Unit = @Composable {
            Text("다시 시도")
        }
    }
}
