package com.selsarix.mobile

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * File-private. Nothing ties a non-null bitmap to isLoading being false.
 */
private data class ServerImageState(
    val isLoading: Boolean,
    val bitmap: Bitmap?
)

/**
 * Loads an image of the API origin with the session token and shows it; a plain box stands in
 * while it loads or when it fails. A relative path is resolved against LocalApiBaseUrl.
 */
@Composable
internal fun ServerImage(path: String, userId: String, modifier: Modifier = Modifier, contentScale: ContentScale = ContentScale.Fit) {
    val baseUrl = LocalApiBaseUrl.current
    val image by produceState(ServerImageState(isLoading = true, bitmap = null), path, userId) {
        value = withContext(Dispatchers.IO) {
            val bitmap = runCatching {
                val connection = URL(path.toAbsoluteApiUrl(baseUrl)).openConnection() as HttpURLConnection
                ActiveApiSession.token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
                try {
                    connection.inputStream.use { BitmapFactory.decodeStream(it) }
                } finally {
                    connection.disconnect()
                }
            }.getOrNull()
            ServerImageState(isLoading = false, bitmap = bitmap)
        }
    }
    // One box holds the modifier before and after the load, so a tap is not lost when the image arrives.
    Box(modifier.background(MaterialTheme.colorScheme.surfaceContainerHighest)) {
        image.bitmap?.let {
            Image(bitmap = it.asImageBitmap(), contentDescription = null, modifier = Modifier.matchParentSize(), contentScale = contentScale)
        }
    }
}
