/*
 * Draws the album at a list index as a card, with the shared album type, the account id, and a
 * click that hands that album to onOpenAlbum.
 */
package com.selsarix.mobile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class AlbumListItemContent(
    private val items: List<AlbumSummary>,
    private val type: AlbumType,
    private val account: UserAccount,
    private val onOpenAlbum: (AlbumSummary) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        val album = items[i]
        TravelAlbumCard(
            album = album,
            type = type,
            userId = account.id,
            onClick = { onOpenAlbum(album) },
        )
    }
}
