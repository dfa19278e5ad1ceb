/*
 * Describes an album invite: album and inviter names plus four independent permission flags.
 */
package com.selsarix.mobile

data class ReceivedAlbumInvite(
    val id: String,
    val albumId: String,
    val albumName: String,
    val inviterName: String,
    val canView: Boolean,
    val canUpload: Boolean,
    val canDownload: Boolean,
    val canDelete: Boolean,
)
