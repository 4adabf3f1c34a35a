/*
 * Holds one ranking row's arguments as a composable function object; invoking it forwards all five
 * stored values to PlayerRankingRow by name.
 */
package ui.players

import androidx.compose.runtime.Composable
import com.mivivex.snooker.data.model.Player

class PlayerRankingRowRecomposer(
    private val rank: Int,
    private val player: Player,
    private val bestBreak: Int,
    private val onClick: () -> Unit,
    private val expanded: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        PlayerRankingRow(rank = rank, player = player, bestBreak = bestBreak, onClick = onClick, expanded = expanded)
    }
}
