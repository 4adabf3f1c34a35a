/*
 * Click action that writes one of three fixed value pairs into two untyped mutable states.
 */
package app.ui.match

import androidx.compose.runtime.MutableState

// Shared click action; [kind] selects which values are written to the two states.
private class StateResetAction2(
    private val stateObject: MutableState<Any>,
    private val stateObject2: MutableState<Any>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Kinds 0 to 2 share a branch; any kind other than 0 to 3 reaches else, which writes
            // an Int to the first state and a Boolean to the second.
            0, 1, 2 -> {
                stateObject.value = false
                stateObject2.value = 0
            }
            3 -> {
                stateObject.value = true
                stateObject2.value = EndAllGamesAction.NEXT_PLAYER
            }
            else -> {
                stateObject.value = 0
                stateObject2.value = true
            }
        }
    }
}
