package ui.players

import androidx.compose.runtime.MutableState
import com.mivivex.snooker.data.model.Player

/**
 * Click handler that clears the pending player state, then passes the
 * player to the callback.
 */
class ClearAndInvokeAction(
    private val variant: Int,
    private val onConfirm: (Player) -> Unit,
    private val player: Player,
    private val state: MutableState<Player?>,
) : () -> Unit {
    override fun invoke() {
        // Clearing comes first, so the callback can set a new pending player without it being
        // overwritten afterwards.
        state.value = null
        onConfirm(player)
    }
}
