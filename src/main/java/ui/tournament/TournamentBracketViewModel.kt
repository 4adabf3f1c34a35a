/*
 * Drives the tournament list and bracket screens from repository flows and records match results.
 * The list state is fed for the ViewModel's whole lifetime from init. loadTournament keeps one
 * collecting job per tournament that merges the tournament, its matches and all players into the
 * bracket state. selectWinner acts only while the bracket state holds a pending match id: it
 * completes that match, updates both players' last visit, then advanceWinner either seeds the next
 * round or crowns the champion.
 */
package ui.tournament

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.MatchRepository
import app.repository.PlayerRepository
import app.repository.TournamentRepository
import com.mivivex.snooker.data.model.TournamentMatch
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TournamentBracketViewModel(
    val matchRepository: MatchRepository,
    val playerRepository: PlayerRepository,
    val tournamentRepository: TournamentRepository
) : ViewModel() {

    /**
     * Starts as loading with an empty list until the repository's first emission.
     */
    private val mutableLoadingState = MutableStateFlow(TournamentsUiState(true, emptyList()))
    private val mutableBracketState = MutableStateFlow(TournamentBracketUiState())

    val loadingState: StateFlow<TournamentsUiState> = mutableLoadingState.asStateFlow()
    val bracketState = mutableBracketState
    /**
     * Holds the bracket collection; each loadTournament cancels and replaces it, so only one
     * tournament's flows write the bracket state.
     */
    private var loadJob: Job? = null

    // The names the routes use for the list, the bracket and its dialog actions.
    val tournaments: StateFlow<TournamentsUiState> get() = loadingState
    val bracketStateFlow: StateFlow<TournamentBracketUiState> get() = bracketState

    /**
     * Closing the error clears the winner dialog together with its pending match and players.
     */
    fun clearError() = dismissWinnerDialog()

    fun submitWinner(winnerId: Long) = selectWinner(winnerId)

    init {
        // Each emission ends loading and replaces the whole list.
        viewModelScope.launch {
            tournamentRepository.observeTournaments().collect { tournaments ->
                mutableLoadingState.value = TournamentsUiState(false, tournaments)
            }
        }
    }

    fun dismissWinnerDialog() {
        mutableBracketState.update {
            it.copy(showWinnerDialog = false, pendingMatchId = null, pendingPlayer1 = null, pendingPlayer2 = null)
        }
    }

    fun loadTournament(tournamentId: Long) {
        loadJob?.cancel()
        // Reset first so the old bracket is not shown while the new flows emit. The same
        // tournament keeps its state, and with it the "Choose who advances" dialog that
        // TournamentMatchResultHandler raises just before the bracket route loads it again.
        if (mutableBracketState.value.tournament?.id != tournamentId) {
            mutableBracketState.value = TournamentBracketUiState()
        }
        loadJob = viewModelScope.launch {
            // combine emits once all three flows have emitted, then again on every change; a
            // tournament missing from the list gives null.
            combine(
                tournamentRepository.observeTournaments(),
                tournamentRepository.observeMatches(tournamentId),
                playerRepository.observePlayers()
            ) { tournaments, matches, players ->
                Triple(tournaments.firstOrNull { it.id == tournamentId }, matches, players)
            }.collect { (tournament, matches, players) ->
                mutableBracketState.update {
                    // Players are keyed by id; with duplicate ids the last player wins.
                    it.copy(tournament = tournament, matches = matches, playersById = players.associateBy { p -> p.id })
                }
            }
        }
    }

    fun selectWinner(winnerId: Long) {
        // This snapshot is taken before the coroutine starts, and the tournament id is later read
        // from it.
        val state = mutableBracketState.value
        // With no pending match the call does nothing.
        val matchId = state.pendingMatchId ?: return
        viewModelScope.launch {
            // A missing match ends here, before the dialog fields are cleared, so the dialog stays
            // open.
            val match = tournamentRepository.getMatch(matchId) ?: return@launch
            val completedMatch = match.copy(
                winnerPlayerId = winnerId,
                state = "completed",
                updatedAt = System.currentTimeMillis()
            )
            tournamentRepository.updateMatch(completedMatch)
            // Whichever side is not the winner is the loser: with players 7 and 9 and winner 7 the
            // loser is 9; an empty player 2 gives null.
            val loserId = if (match.player1Id == winnerId) match.player2Id else match.player1Id
            playerRepository.updateLastVisit(winnerId)
            if (loserId != null) {
                playerRepository.updateLastVisit(loserId)
            }
            // Matches are re-read after the update, so the lookup for the next-round match sees
            // current data.
            val matches = tournamentRepository.getMatches(state.tournament!!.id)
            advanceWinner(state.tournament.id, completedMatch, matches)
            mutableBracketState.update {
                it.copy(showWinnerDialog = false, pendingMatchId = null, pendingPlayer1 = null, pendingPlayer2 = null)
            }
        }
    }

    internal suspend fun advanceWinner(
        tournamentId: Long,
        match: TournamentMatch,
        matches: List<TournamentMatch>
    ) {
        // A match with no winner advances nobody.
        val winnerId = match.winnerPlayerId ?: return
        val nextRound = match.roundNumber + 1
        // Slots pair up by integer halving: positions 4 and 5 both feed position 2 of the next
        // round.
        val nextPosition = match.bracketPosition / 2
        val tournament = tournamentRepository.getTournament(tournamentId) ?: return
        // When the next round would exceed totalRounds, this match was the final.
        if (nextRound <= tournament.totalRounds) {
            val nextMatch = matches.firstOrNull {
                // If no next-round match exists, nothing is written.
                it.tournamentId == tournamentId && it.roundNumber == nextRound && it.bracketPosition == nextPosition
            } ?: return
            // An even bracket slot feeds player 1 of the next match, an odd one player 2.
            val seededMatch = if (match.bracketPosition % 2 == 0) {
                nextMatch.copy(player1Id = winnerId)
            } else {
                nextMatch.copy(player2Id = winnerId)
            }
            // The next match becomes ready only once both sides are filled; otherwise only its
            // timestamp changes.
            val updatedMatch = if (seededMatch.player1Id != null && seededMatch.player2Id != null) {
                seededMatch.copy(state = "ready", updatedAt = System.currentTimeMillis())
            } else {
                seededMatch.copy(updatedAt = System.currentTimeMillis())
            }
            tournamentRepository.updateMatch(updatedMatch)
            return
        }
        // No further round: the winner takes the tournament.
        tournamentRepository.updateTournament(
            tournament.copy(
                status = "completed",
                updatedAt = System.currentTimeMillis(),
                championPlayerId = winnerId
            )
        )
        // The win is recorded after the tournament is marked completed, using the same winner id
        // as champion.
        playerRepository.recordTournamentWin(winnerId)
    }
}
