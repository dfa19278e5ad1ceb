package com.selsarix.mobile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Composable text content for labels and buttons used on the main screen.
@Composable
fun DeleteSeveralPhotosText() {
    Text("\uC5EC\uB7EC \uC7A5 \uC0AD\uC81C")
}

/**
 * The RowScope receiver means this can only be called inside a Row-scoped slot, such as a Material
 * 3 button's content lambda. Elsewhere it does not compile.
 */
@Composable
fun androidx.compose.foundation.layout.RowScope.CancelTextButton() {
    Text("\uCDE8\uC18C")
}

@Composable
fun androidx.compose.foundation.layout.RowScope.SelectPhotoButton() {
    Text("\uC0AC\uC9C4 \uC120\uD0DD")
}

@Composable
fun androidx.compose.foundation.layout.RowScope.ChangeToDefaultImageText() {
    Text("\uAE30\uBCF8 \uC774\uBBF8\uC9C0\uB85C \uBCC0\uACBD")
}

/**
 * With no receiver, this can be placed in any composable scope.
 */
@Composable
fun DisplayNameLabel() {
    Text("\uD45C\uC2DC \uC774\uB984")
}

@Composable
fun androidx.compose.foundation.layout.RowScope.SaveNameButton() {
    Text("\uC774\uB984 \uC800\uC7A5")
}

@Composable
fun androidx.compose.foundation.layout.RowScope.CopyUserCodeButton() {
    Text("\uC720\uC800 \uCF54\uB4DC \uBCF5\uC0AC")
}

@Composable
fun androidx.compose.foundation.layout.RowScope.LogoutOutlinedButton() {
    Text("\uB85C\uADF8\uC544\uC6C3")
}

@Composable
fun androidx.compose.foundation.layout.RowScope.RetryOutlinedButton() {
    Text("\uC7AC\uC2DC\uB3C4")
}

@Composable
fun androidx.compose.foundation.layout.RowScope.ApplyTextButton() {
    Text("\uC801\uC6A9")
}

/**
 * Same literal as CancelTextButton, CancelTextButton3 and CancelTextButton4, but a separate
 * function, so editing one leaves the others unchanged.
 */
@Composable
fun androidx.compose.foundation.layout.RowScope.CancelTextButton2() {
    Text("\uCDE8\uC18C")
}

@Composable
fun androidx.compose.foundation.layout.RowScope.NextTextButton() {
    Text("\uB2E4\uC74C")
}

@Composable
fun androidx.compose.foundation.layout.RowScope.CancelTextButton3() {
    Text("\uCDE8\uC18C")
}

@Composable
fun TimeSelectionLabel() {
    Text("\uC2DC\uAC04 \uC120\uD0DD")
}

/**
 * Same literal as ApplyTextButton; changing one does not change the other.
 */
@Composable
fun androidx.compose.foundation.layout.RowScope.ApplyTextButton2() {
    Text("\uC801\uC6A9")
}

@Composable
fun androidx.compose.foundation.layout.RowScope.CancelTextButton4() {
    Text("\uCDE8\uC18C")
}

@Composable
fun SpaceManagementLabel() {
    Text("\uC800\uC7A5\uACF5\uAC04 \uAD00\uB9AC")
}

@Composable
fun androidx.compose.foundation.layout.RowScope.BackArrowTextButton() {
    Text("\u2190")
}
