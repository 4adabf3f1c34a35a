/*
 * Decodes a locally stored frame image off the main thread and stores it in a Compose state. It
 * returns early, leaving the state untouched, when not capturing, when the path is null or when
 * remoteOnly is set. A null decode result clears the state.
 */
package app.tvimage

import androidx.compose.ui.graphics.asImageBitmap
import app.dispatch.ActionRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TvTableFrameImage(
    isCapture: Boolean,
    localImagePath: String?,
    remoteOnly: Boolean,
    appContext: android.content.Context,
    bitmapState: androidx.compose.runtime.MutableState<androidx.compose.ui.graphics.ImageBitmap?>,
) {
    if (!isCapture) return
    val path = localImagePath ?: return
    if (remoteOnly) return
    val bitmap = withContext(Dispatchers.IO) { BitmapLoader.decode(1024, ActionRunner(2, appContext.applicationContext, path)) }
    bitmapState.value = bitmap?.asImageBitmap()
}
