/*
 * Maps a player slot to a match: the scoreboard's player id for that slot is read at call time, so
 * later state changes apply.
 */
package app.ui.navigation

import androidx.compose.runtime.State
import app.ui.match.LiveMatchViewModel
import app.ui.match.ScoreboardUiState

private class PlayerSelectionCallback(
    private val mode: Int,
    private val mapper: LiveMatchViewModel,
    private val callback: (TournamentMatch) -> Unit,
    private val selectionState: State<ScoreboardUiState>
) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        val match = mapper.createTournamentMatch(
            when (p1) {
                1 -> selectionState.value.player1?.id
                2 -> selectionState.value.player2?.id
                else -> null
            },
        )
        callback(match)
    }
}
