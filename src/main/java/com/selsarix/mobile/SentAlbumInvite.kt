/*
 * Holds one sent album invite: its invitee and four permission flags.
 */
package com.selsarix.mobile

data class SentAlbumInvite(
    val id: String,
    val inviteeName: String,
    val inviteeUserCode: String,
    val canView: Boolean,
    val canUpload: Boolean,
    val canDownload: Boolean,
    val canDelete: Boolean
)
