package app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.tvimage.TvPlanStatus
import app.util2.Limit
import kotlinx.coroutines.launch
import ui.tournament.TournamentBracketViewModel
import ui.tournament.TournamentsScreen

/**
 * Routes "tablet_tournament_game" (the menu's TOURNAMENT GAME) and "tournaments": the activation
 * screen until the TV is activated, the upgrade notice where the plan has no tournaments, else the
 * tablet-synced tournament list; a row opens its bracket.
 */
@Composable
fun TournamentHubNavigationScreen(
    viewModel: TournamentBracketViewModel,
    planState: State<Pair<Boolean, Limit>>,
    pairCode: State<String>,
    navController: NavHostController,
) {
    if (!planState.value.first) {
        TvPlanStatus(pairCode.value, planState.value.second.message, TvPlanStatusUpdater(navController, 0))
    } else if (planState.value.second.isActive()) {
        val state = viewModel.tournaments.collectAsState().value
        TournamentsScreen(
            state.tournaments, true, {}, { navController.navigate("bracket/${it.id}") },
            { viewModel.viewModelScope.launch { viewModel.tournamentRepository.deleteTournament(it) } },
            TvPlanStatusUpdater(navController, 2), state.isLoading,
        )
    } else {
        TvPlanStatus(
            pairCode.value, planState.value.second.message, TvPlanStatusUpdater(navController, 0),
            TvPlanStatusUpdater(navController, 1), true,
        )
    }
}
