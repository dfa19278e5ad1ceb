/*
 * Draws the candidate at a list index as a row, marked selected when its id is in the app state's
 * selected set, and toggling passes that id to onToggle.
 */
package com.selsarix.mobile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class CandidateListItemContent(
    private val items: List<PhotoCandidate>,
    private val state: AppState,
    private val onToggle: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        val candidate = items[i]
        CandidateRow(
            candidate = candidate,
            selected = state.selectedCandidateIds.contains(candidate.id),
            onToggle = { onToggle(candidate.id) },
        )
    }
}
