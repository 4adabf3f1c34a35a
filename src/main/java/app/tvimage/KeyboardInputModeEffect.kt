/*
 * Requests keyboard input mode once, when this effect first enters the composition; it is keyed on
 * Unit, so recomposition does not repeat the request.
 */
package app.tvimage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.input.InputMode
import androidx.compose.ui.platform.LocalInputModeManager

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun KeyboardInputModeEffect() {
    val inputModeManager = LocalInputModeManager.current
    LaunchedEffect(Unit) {
        inputModeManager.requestInputMode(InputMode.Keyboard)
    }
}
