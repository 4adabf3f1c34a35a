/*
 * Kind 0 builds a KeyboardDisposable for the controller; any other kind reads a Compose key event
 * and shows the software keyboard when D-pad center or Enter goes up.
 */
package app.settings2

import android.view.KeyEvent
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent

class ImeShowKeyHandler(
    private val kind: Int,
    private val keyboardController: SoftwareKeyboardController?
) : Function1<Any, Any> {

    override operator fun invoke(value: Any): Any = when (kind) {
        0 -> {
            KeyboardDisposable(keyboardController, 1)
        }
        else -> {
            val keyEvent = (value as ComposeKeyEvent).nativeKeyEvent
            val matched = keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                          keyEvent.keyCode == KeyEvent.KEYCODE_ENTER
            // Press and release both return true; only the release calls show.
            if (matched && keyEvent.action == KeyEvent.ACTION_UP) {
                keyboardController?.show()
            }
            matched
        }
    }
}
