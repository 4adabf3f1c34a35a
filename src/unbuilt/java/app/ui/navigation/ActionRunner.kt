/*
 * Wraps one of two click actions as a no-argument callback, and the public constructor used
 * decides which one. Kind 0 sets a mode flag to false and passes the scoreboard route to a
 * controller. Kind 1 runs one of two callbacks based on the current input mode and then sets a
 * confirming flag to false.
 */
package app.ui.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.settings2.InputMode2
import app.ui.match.scoreboardRoute
import kotlin.jvm.internal.Lambda
import app.ui.k0_2

class ActionRunner private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val modeState: MutableState<Any?>,
    private val confirmingState: State<Any?>
) : Lambda<Unit>(0), Function0<Unit> {

    public constructor(
        modeState: MutableState<Any?>,
        confirmingState: MutableState<Any?>,
        first: Function0<Unit>,
        second: Function0<Unit>
    ) : this(kind = 1, first = first, second = second, modeState = modeState, confirmingState = confirmingState)

    public constructor(
        navController: k0_2,
        modeState: MutableState<Any?>,
        scoreState: State<Any?>,
        matchState: State<Any?>
    ) : this(kind = 0, first = navController, second = scoreState, modeState = modeState, confirmingState = matchState)

    /**
     * Kind 1 runs first only when modeState holds InputMode2.REMOTE. Any other value, null
     * included, runs second.
     */
    public override fun invoke() {
        if (kind == 0) {
            modeState.value = false
            (first as k0_2).l(
                scoreboardRoute(second as State<Any?>, confirmingState),
                NavigationConfigurator.navOptionsRestore
            )
            // This return skips the final write, which casts confirmingState to MutableState. In
            // this kind confirmingState holds matchState.
            return
        } else if (modeState.value == InputMode2.REMOTE) {
            (first as Function0<Unit>).invoke()
        } else {
            (second as Function0<Unit>).invoke()
        }
        (confirmingState as MutableState<Any?>).value = false
    }
}
