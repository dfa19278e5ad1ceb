/*
 * Pairs one emoji string with an integer count of reactions.
 */
package com.selsarix.mobile

data class PhotoReactionSummary(
    val emoji: String,
    val count: Int,
)
