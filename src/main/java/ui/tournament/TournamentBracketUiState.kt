package ui.tournament

import com.mivivex.snooker.data.model.Player
import com.mivivex.snooker.data.model.Tournament
import com.mivivex.snooker.data.model.TournamentMatch

/**
 * The bracket of one tournament: its matches, the players they name, and the pending level match
 * whose winner the "Choose who advances" dialog asks for.
 */
data class TournamentBracketUiState(
    val tournament: Tournament? = null,
    val matches: List<TournamentMatch> = emptyList(),
    val playersById: Map<Long, Player> = emptyMap(),
    val showWinnerDialog: Boolean = false,
    val pendingMatchId: Long? = null,
    val pendingPlayer1: Player? = null,
    val pendingPlayer2: Player? = null,
) {
    val isFinished: Boolean get() = tournament?.status == "completed"
    val showBracketAlert: Boolean get() = showWinnerDialog
    val firstPlayer: Player? get() = pendingPlayer1
    val secondPlayer: Player? get() = pendingPlayer2
}

typealias ConnectionStore = TournamentBracketUiState

typealias PlayerLookup = TournamentBracketUiState

/** The tournament list; loading until the first list arrives. */
data class TournamentsUiState(val isLoading: Boolean, val tournaments: List<Tournament>)
