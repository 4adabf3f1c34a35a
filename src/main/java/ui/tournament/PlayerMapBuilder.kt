/*
 * Collects tournament-and-matches pairs. For each pair it loads the players those matches
 * reference, then writes the tournament, the matches and the players together into the view
 * model's bracket state.
 */
package ui.tournament

import com.mivivex.snooker.data.model.Player
import com.mivivex.snooker.data.model.Tournament
import com.mivivex.snooker.data.model.TournamentMatch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class PlayerMapBuilder(
    val viewModel: TournamentBracketViewModel
) : FlowCollector<Pair<Tournament?, List<TournamentMatch>>> {
    override suspend fun emit(
        value: Pair<Tournament?, List<TournamentMatch>>) {
        updatePlayers(value)
    }

    private suspend fun updatePlayers(value: Pair<Tournament?, List<TournamentMatch>>) {
        val tournament = value.first
        val matches = value.second
        // Each match gives three ids, with nulls dropped and duplicates kept: matches (1, 2,
        // winner 1) and (3, null, null) give [1, 2, 1, 3].
        val ids = matches.flatMap { listOf(it.player1Id, it.player2Id, it.winnerPlayerId) }
            .filterNotNull()

        val displayPlayers: Map<Long, Player> =
            if (ids.isNotEmpty()) {
                // The repository is skipped when there are no ids; associateBy keeps the last
                // player returned for a repeated id.
                viewModel.playerRepository.getPlayersByIds(ids).associateBy { it.id }
            } else emptyMap()

        viewModel.bracketState.update { current ->
            current.copy(
                tournament = tournament,
                matches = matches,
                playersById = displayPlayers,
            )
        }
    }
}
