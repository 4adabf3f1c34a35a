/*
 * Writes a callback argument into one shared MutableState, with mode choosing the cast and the
 * write. Mode 0 stores true for any match, 1 stores the focus flag, and 2 stores an Int through
 * FoulRules.setIntState. Booleans go in directly in mode 3 and through
 * ComposeContentLambda.assignBoolean in mode 5, and Strings go in directly.
 */
package app.tvimage

import androidx.compose.runtime.MutableState
import app.ui.match.ComposeContentLambda
import app.ui.match.FoulRules
import ui.bracket.BracketMatch

internal class StateUpdater(private val state: MutableState<Any?>, private val mode: Int) : (Any?) -> Unit {
    /**
     * A wrongly typed or null argument makes the cast throw before the state changes.
     */
    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> { val v = arg as BracketMatch; state.value = true }
            1 -> { val fs = arg as androidx.compose.ui.focus.FocusState; state.value = fs.isFocused }
            2 -> { val v = (arg as Number).toInt(); FoulRules.setIntState(state, v) }
            3 -> { val v = arg as Boolean; if (mode == 3) state.value = v else ComposeContentLambda.assignBoolean(state, v) }
            4 -> { val v = arg as String; if (mode == 4) state.value = v else state.value = v }
            5 -> { val v = arg as Boolean; if (mode == 3) state.value = v else ComposeContentLambda.assignBoolean(state, v) }
            else -> { val v = arg as String; if (mode == 4) state.value = v else state.value = v }
        }
    }
}
