/*
 * Wraps a callback so that each invocation also writes a new value into a shared state. The mode
 * picks that value: false for modes 0 and 1, true for mode 2, and the keyboard input mode for any
 * other mode.
 */
package app.ui.match

import androidx.compose.runtime.MutableState
import app.settings2.InputMode2 as InputMode

class ToggleStateAction(
    private val callback: () -> Unit,
    private val state: MutableState<Any>,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        // The callback runs before the write in every branch, so it still sees the previous state
        // value.
        when (mode) {
            0 -> {
                callback()
                state.value = false
            }

            1 -> {
                callback()
                state.value = false
            }

            2 -> {
                callback()
                state.value = true
            }

            else -> {
                callback()
                state.value = InputMode.KEYBOARD
            }
        }
    }
}
