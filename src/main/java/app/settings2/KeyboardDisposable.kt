package app.settings2

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * What ImeShowKeyHandler's kind 0 hands to a DisposableEffect: when the effect leaves composition,
 * the soft keyboard is hidden, so it does not stay open after the dialog closes. A null
 * controller does nothing. [kind] is 1, the only one ImeShowKeyHandler makes.
 */
class KeyboardDisposable(
    private val keyboardController: SoftwareKeyboardController?,
    private val kind: Int,
) : DisposableEffectResult {
    override fun dispose() {
        keyboardController?.hide()
    }
}
