/*
 * Flips whether a photo is in the shared selection set. It works out the new state itself rather
 * than being given a checked value.
 */
package com.selsarix.mobile

import androidx.compose.runtime.MutableState

internal class MultiplePhotoDeleteToggle(
    private val photo: PhotoSummary,
    private val selectedIds: MutableState<Set<String>>
) : Function0<Unit> {
    override fun invoke() {
        // For example, starting from {a}, toggling a gives an empty set, and toggling b gives {a,
        // b}.
        val shouldSelect = photo.id !in selectedIds.value
        selectedIds.value = if (shouldSelect) {
            selectedIds.value + photo.id
        } else {
            selectedIds.value - photo.id
        }
    }
}
