/*
 * The statistics route opens behind the same LAN-ready gate as the other routes. Each composition
 * builds a new factory over the shared repositories and client. viewModel(factory) uses that
 * factory only when the current owner does not already hold a StatisticsViewModel, and the screen
 * then renders that model's state.
 */
package app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.repository.MatchRepository
import app.repository.TournamentRepository
import app.statistics.StatisticsScreen
import app.statistics.StatisticsViewModel
import app.statistics.StatisticsViewModelFactory
import app.tvimage.TvPlanStatus
import app.util2.Limit
import com.mivivex.snooker.MiviVexApp

/** Route "statistics": the activation screen until the TV is ready on the LAN, then the statistics. */
@Composable
internal fun StatsNavigationScreen(
    app: MiviVexApp,
    planState: State<Pair<Boolean, Limit>>,
    pairCode: State<String>,
    navController: NavHostController,
) {
    // Only the LAN flag gates this route; the plan tier shows up only in the activation message.
    if (!planState.value.first) {
        TvPlanStatus(pairCode.value, planState.value.second.message, TvPlanStatusUpdater(navController, 0))
        return
    }
    val factory = StatisticsViewModelFactory(
        app.matchRepository.value as MatchRepository, app.getClient(), app.tournamentRepository.value as TournamentRepository,
    )
    // Later compositions get the same instance back, and the freshly built factory goes unused.
    val viewModel: StatisticsViewModel = viewModel(factory = factory)
    StatisticsScreen(viewModel.uiState.collectAsState().value, TvPlanStatusUpdater(navController, 2))
}
