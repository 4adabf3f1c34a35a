/*
 * Collects tournament results until cancelled and skips null results. Each bracket is copied into
 * _state with a derived round count and completion flag, and the saving and error fields are
 * cleared.
 */
package ui.tournament

import com.mivivex.snooker.data.model.Tournament
import com.mivivex.snooker.data.model.TournamentMatch
import kotlinx.coroutines.flow.update

internal suspend fun TournamentBracketViewModel.TournamentFlowCollector() {
    tournamentRepository.observeTournaments().collect { result ->
        val bracket: Pair<Tournament?, List<TournamentMatch>>? = result
        if (bracket == null) return@collect

        // Rounds fall back to 0 when there is no tournament; completion needs a status of exactly
        // "completed".
        _state.update { current ->
            current.copy(
                tournament = bracket.first,
                matches = bracket.second,
                totalRounds = bracket.first?.totalRounds ?: 0,
                isComplete = bracket.first?.status == "completed",
                isSaving = false,
                errorMessage = null
            )
        }
    }
}
