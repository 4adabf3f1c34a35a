package app.ui.match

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
    // Key codes: 21/22 d-pad left/right, 4 back, 23/66/160 center/enter/numpad enter, 19/20 d-pad up/down.
    // Actions run on key up (action 1); other actions only report whether the key is handled.
    override operator fun invoke(keyEvent: ComposeKeyEvent): Boolean {
        val event = keyEvent.nativeKeyEvent
        // A null leftKey, rightKey or backKey never matches, so only the fixed codes apply.
        val leftMatches = event.keyCode == 21 || event.keyCode == leftKey
        val rightMatches = event.keyCode == 22 || event.keyCode == rightKey
        val back = event.keyCode == 4 || event.keyCode == backKey
        val enter = event.keyCode == 23 || event.keyCode == 66 || event.keyCode == 160
        val vertical = event.keyCode == 19 || event.keyCode == 20
        val relevant = leftMatches || rightMatches || back || enter || vertical

        if (event.action == 1) {
            when {
                // Up and down are checked first, so a custom key mapped to 19 or 20 toggles
                // vertically.
                event.keyCode == 20 -> onToggle.invoke(false)
                event.keyCode == 19 -> onToggle.invoke(true)
                // Left and right give the same value, !swapSides, so which one was pressed does
                // not matter.
                leftMatches || rightMatches -> onToggle.invoke(!swapSides)
                back -> onPrimary()
                // With swapSides, enter runs onAlternate; otherwise it acts like back.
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
        // Non-key-up events of relevant keys report handled, so they are not passed on before the
        // key-up action.
        return relevant
    }
}
