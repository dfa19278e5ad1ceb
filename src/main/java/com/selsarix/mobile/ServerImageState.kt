package com.selsarix.mobile

import android.graphics.Bitmap

/**
 * File-private. Nothing ties a non-null bitmap to isLoading being false.
 */
private data class ServerImageState(
    val isLoading: Boolean,
    val bitmap: Bitmap?
)
