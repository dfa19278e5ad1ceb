/*
 * Holds one shared album member with its role and four permission flags.
 */
package com.selsarix.mobile

data class SharedAlbumMember(
    val id: String,
    val userId: String,
    val displayName: String,
    val role: String,
    val canView: Boolean,
    val canUpload: Boolean,
    val canDownload: Boolean,
    val canDelete: Boolean
)
