/*
 * Sets whether a photo is in the shared selection based on a checkbox value. It assigns a new set
 * instead of changing the old one, so the state holder sees a new value.
 */
package com.selsarix.mobile

import androidx.compose.runtime.MutableState

internal class MultiplePhotoDeleteCheckedChange(
    private val photo: PhotoSummary,
    private val selectedIds: MutableState<Set<String>>
) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        // Adding an id that is already there, or removing one that is absent, gives an equal set.
        selectedIds.value = if (checked) {
            selectedIds.value + photo.id
        } else {
            selectedIds.value - photo.id
        }
    }
}
