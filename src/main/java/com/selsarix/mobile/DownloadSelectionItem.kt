/*
 * Draws one selectable photo card in a lazy list. Whether the card is selected comes from the
 * shared AppState's downloadSelectedPhotoIds, and clicks are disabled while isLoading is true.
 * Taps go to onToggle for this card's photo.
 */
package com.selsarix.mobile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class DownloadSelectionItem(
    private val items: List<Any?>,
    private val state: AppState,
    private val onToggle: (PhotoSummary) -> Unit,
    private val userId: String
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // A ClassCastException is thrown if the entry at this index is not a PhotoSummary.
        val photo = items[index] as PhotoSummary
        val selected = photo.id in state.downloadSelectedPhotoIds
        Card(
            modifier = Modifier.clickable(
                enabled = !state.isLoading,
                onClick = remember(onToggle, photo) {
                    DownloadSelectionToggle(onToggle, photo)
                }
            ),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainer
            )
        ) {
            // The row content gets its own callback that toggles this photo, along with the
            // selected flag computed above.
            PhotoRowContent(selected, { onToggle(photo) }, photo, state, userId)(this)
        }
    }
}
