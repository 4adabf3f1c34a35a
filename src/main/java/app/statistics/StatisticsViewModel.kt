package app.statistics

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.MatchRepository
import app.repository.PlayerRepository
import app.repository.TournamentRepository
import app.sync.HighestBreakSelector
import com.mivivex.snooker.data.model.Match
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * Statistics recomputed from the active players, all matches and all tournaments whenever one of
 * them changes; shared while the screen watches and for 5 s after. A failing load shows its message.
 */
class StatisticsViewModel(
    matchRepository: MatchRepository,
    playerRepository: PlayerRepository,
    tournamentRepository: TournamentRepository,
) : ViewModel() {
    // Starts at null; it is the fourth input, alongside players, matches and tournaments.
    private val query = MutableStateFlow<String?>(null)

    val uiState: StateFlow<StatisticsUiState> = combine(
        playerRepository.observeActivePlayers(), matchRepository.observeMatches(), tournamentRepository.observeTournaments(), query,
    ) { players, matches, tournaments, query -> calculate(players, matches, tournaments, query.orEmpty()) }
        .catch { error -> emit(StatisticsUiState(isLoading = false, errorMsg = error.message ?: "Failed to load statistics")) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), StatisticsUiState())
}

/**
 * The player's highest break in this match, as HighestBreakSelector reads it: the stored one when
 * positive, else their best in the break history; 0 when they did not play in it.
 */
fun Match.highestBreakForPlayer(playerId: Long): Int = HighestBreakSelector(0, playerId, Unit).invoke(this) ?: 0
