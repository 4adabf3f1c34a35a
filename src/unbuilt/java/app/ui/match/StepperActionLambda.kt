/*
 * Holds one of two no-argument actions, chosen by the constructor used. Mode 0 calls the parent's
 * onChange and then sets the int state to index minus one, floored at 0, so index 3 gives 2 and
 * index 0 gives 0, and it returns Unit. Mode 1 calls a on the source with the input text and index
 * and returns that result.
 */
package app.ui.match

import androidx.compose.runtime.MutableIntState

class StepperActionLambda private constructor(
    val mode: Int,
    val index: Int,
    val target: Any?,
    val extra: Any?,
) : Function0<Any?> {
    constructor(parent: BroadcastActions, index: Int, state: MutableIntState) : this(0, index, parent, state)

    constructor(source: k3.i_2, input: String, index: Int) : this(1, index, source, input)

    override fun invoke(): Any? = when (mode) {
        0 -> {
            val parent = target as BroadcastActions
            parent.onChange()
            (extra as MutableIntState).intValue = (index - 1).coerceAtLeast(0)
            Unit
        }
        else -> (target as k3.i_2).a(extra as CharSequence, index)
    }
}
