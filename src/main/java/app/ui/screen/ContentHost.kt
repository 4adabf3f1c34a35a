package app.ui.screen

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.tvimage.ContentSlot
import app.tvimage.KeyboardInputModeEffect

/** Scales the 1280x720 design to the window and provides its metrics (LocalDimens) to content. */
@Composable
fun ContentHost(content: @Composable () -> Unit) {
    // D-pad and remote keys drive the TV, so focus shows from the first frame.
    KeyboardInputModeEffect()
    BoxWithConstraints(Modifier.fillMaxSize()) { ContentSlot(content, 0)(this) }
}
