/*
 * Draws the wordmark as one bold Text from an annotated string; the caller's style, modifier and
 * colour apply to all of it except one letter with its own colour.
 */
package com.selsarix.mobile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

@Composable
fun SelsaRixWordmark(
    style: TextStyle,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified
) {
    Text(
        text = buildAnnotatedString {
            append("Spot")
            // This span's fixed colour overrides the caller's color for its letter only.
            withStyle(
                SpanStyle(
                    color = Color(0xFFE53935)
                )
            ) {
                append("I")
            }
            append("room")
        },
        modifier = modifier,
        color = color,
        fontWeight = FontWeight.Bold,
        style = style
    )
}
