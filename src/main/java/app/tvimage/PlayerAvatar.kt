package app.tvimage

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.snookerpilotscoreboard.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Round player picture from an image path, content URI or data URI, decoded off the main thread
 * through the avatar cache; the default avatar while there is none or it cannot be read.
 */
@Composable
fun PlayerAvatar(uri: String?, size: Dp, border: Color = Color.Transparent, borderWidth: Dp = 0.dp) {
    val context = LocalContext.current
    val bitmap by produceState<Bitmap?>(null, uri) {
        value = if (uri.isNullOrBlank()) null else withContext(Dispatchers.IO) { loadBitmap(uri, context) }
    }
    val modifier = Modifier.size(size).clip(CircleShape).border(borderWidth, border, CircleShape)
    val loaded = bitmap
    if (loaded != null) {
        Image(loaded.asImageBitmap(), null, modifier.testTag("player-avatar"), contentScale = ContentScale.Crop)
    } else {
        Image(tvImagePainter(R.drawable.default_avatar_reference), null, modifier.testTag("default-avatar"), contentScale = ContentScale.Crop)
    }
}
