/*
 * Lays out one downloadable photo as a horizontal row inside a column scope: a selection checkbox,
 * a cropped thumbnail loaded for the user, and the capture time above a format label. The
 * selection flag comes in from the caller, and the row only reports taps by passing the photo id
 * to onToggle.
 */
package com.selsarix.mobile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal class PhotoRowContent(
    private val selected: Boolean,
    private val onToggle: (String) -> Unit,
    private val photo: PhotoSummary,
    private val state: AppState,
    private val userId: String,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Disabled while state.isLoading is true. The box shows the caller's selected flag, so
            // it changes only when the caller recomposes with a new value.
            Checkbox(
                checked = selected,
                onCheckedChange = { onToggle(photo.id) },
                enabled = !state.isLoading,
            )
            ServerImage(
                path = photo.thumbnailUrl,
                userId = userId,
                modifier = Modifier.size(72.dp),
                contentScale = ContentScale.Crop,
            )
            // Weight 1 lets the text column take the width left after the checkbox and the fixed
            // 72 dp thumbnail.
            Column(modifier = Modifier.weight(1f)) {
                // Falls back to the plain capture date when the timestamp can't be formatted.
                Text(
                    text = formatIsoDateTimeForDisplay(photo.capturedAt).ifBlank { photo.capturedDate },
                    fontWeight = FontWeight.SemiBold,
                )
                Text(
                    text = "서비스용 JPEG",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}
