/*
 * A zero-argument action that first clears a Boolean UI state and then asks the owner to remove or
 * move the queue entry at index. Variants 0 and 3 remove the entry, 1 and 4 move it by -1, and 2,
 * 5 and any higher variant move it by +1.
 */
package app.ui.match

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class ResetAndNotifyLambda(
    @JvmField val owner: AdaptiveScoreboardActions,
    @JvmField val index: Int,
    @JvmField val state: MutableState<Boolean>,
    @JvmField val variant: Int,
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        resetAndNotify()
    }

    fun resetAndNotify() {
        val direction = -1
        val direction2 = 1
        // The state is set to false before the owner's callback runs, so the flag is already
        // cleared when the queue changes.
        when (variant) {
            0 -> {
                state.value = false
                owner.removeQueue.invoke(index)
            }
            1 -> {
                state.value = false
                owner.moveQueue.invoke(index, direction)
            }
            2 -> {
                state.value = false
                owner.moveQueue.invoke(index, direction2)
            }
            3 -> {
                state.value = false
                owner.removeQueue.invoke(index)
            }
            4 -> {
                state.value = false
                owner.moveQueue.invoke(index, direction)
            }
            else -> {
                state.value = false
                owner.moveQueue.invoke(index, direction2)
            }
        }
    }
}
