/*
 * Turns remote and keyboard key events into match-screen actions: direction keys toggle a choice,
 * and back and enter fire callbacks. Each key code is compared with the fixed Android codes and
 * with optional custom codes. A null custom code never equals a real key code, so it matches
 * nothing.
 */
package app.ui.match

import android.view.KeyEvent
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent

class KeyEventHandler(
    private val leftKey: Int?,
    private val rightKey: Int?,
    private val backKey: Int?,
    private val onToggle: (Boolean) -> Unit,
    private val swapSides: Boolean,
    private val onPrimary: () -> Unit,
    private val onAlternate: () -> Unit,
) : Function1<ComposeKeyEvent, Boolean> {
    // Actions run on key up; other actions only report whether the key is handled.
    override operator fun invoke(keyEvent: ComposeKeyEvent): Boolean {
        val event = keyEvent.nativeKeyEvent
        val leftMatches = event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT || event.keyCode == leftKey
        val rightMatches = event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || event.keyCode == rightKey
        val back = event.keyCode == KeyEvent.KEYCODE_BACK || event.keyCode == backKey
        val enter = event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER || event.keyCode == KeyEvent.KEYCODE_ENTER || event.keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
        val vertical = event.keyCode == KeyEvent.KEYCODE_DPAD_UP || event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN
        val relevant = leftMatches || rightMatches || back || enter || vertical

        if (event.action == KeyEvent.ACTION_UP) {
            when {
                // Up and down are checked first, so a custom key mapped to up or down toggles
                // vertically.
                event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN -> onToggle.invoke(false)
                event.keyCode == KeyEvent.KEYCODE_DPAD_UP -> onToggle.invoke(true)
                // Left and right give the same value. With swapSides false both pass true, the
                // same as DPAD_UP; with swapSides true both pass false, like DPAD_DOWN.
                leftMatches || rightMatches -> onToggle.invoke(!swapSides)
                back -> onPrimary()
                // Enter calls onAlternate only when the sides are swapped, while back always calls
                // onPrimary.
                enter -> {
                    if (swapSides) {
                        onAlternate()
                    } else {
                        onPrimary()
                    }
                }

                else -> return false
            }
            return true
        }
        // For key down and other non-up actions, a recognized key returns true so the event is
        // consumed, and its action waits for the matching key up. An up event for an unrecognized
        // key already returned false in the else branch.
        return relevant
    }
}
