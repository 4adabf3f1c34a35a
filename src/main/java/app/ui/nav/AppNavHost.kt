package app.ui.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.produceState
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.repository.LiveMatchSnapshotRepository
import app.repository.MatchRepository
import app.repository.SettingsRepository
import app.repository.TournamentRepository
import app.repository.DataBackupRepository
import app.settings2.SettingsViewModel
import app.settings2.SettingsViewModelFactory
import app.ui.match.LiveMatchViewModel
import app.ui.match.ScoreboardViewModelFactory
import app.ui.navigation.AppNavHostBuilder
import app.ui2.AppDependencyFactory
import app.ui.navigation.pollTableStatus
import com.mivivex.snooker.MiviVexApp
import ui.menu.ConnectionViewModel
import ui.tournament.TournamentBracketViewModel
import ui.players.PlayerRepository

/**
 * The app's navigation: the view models the routes share, the licence pair (LAN ready, plan tier)
 * polled every 500 ms, the pair code, and the graph from AppNavHostBuilder.
 */
@Composable
fun AppNavHost(navController: NavHostController, app: MiviVexApp) {
    // viewModel returns the instance already held by the current owner; the initializer only runs
    // when none exists.
    val connectionViewModel = viewModel { ConnectionViewModel(app.getPresenceStore()) }
    val matchRepository = app.matchRepository.value as MatchRepository
    val tournamentRepository = app.tournamentRepository.value as TournamentRepository
    @Suppress("UNCHECKED_CAST")
    val liveMatchViewModel = viewModel<LiveMatchViewModel>(
        factory = ScoreboardViewModelFactory(
            matchRepository, app.getClient(), tournamentRepository,
            app.liveMatchSnapshotRepository.value as LiveMatchSnapshotRepository,
            app.settingsRepository.value as SettingsRepository, app.getPresenceStore(),
            AppDependencyFactory(app, 16) as () -> Boolean, AppDependencyFactory(app, 17) as () -> Boolean,
            AppDependencyFactory(app, 18) as () -> Boolean,
        ),
    )
    val scoreboardState = liveMatchViewModel.uiState.collectAsState()
    val tournamentViewModel = viewModel { TournamentBracketViewModel(matchRepository, app.getClient(), tournamentRepository) }
    @Suppress("UNCHECKED_CAST")
    val playersViewModel = viewModel { PlayerRepository(app.getClient(), matchRepository, app.getDatabase().playerDao(), AppDependencyFactory(app, 9) as () -> Boolean) }
    val settingsViewModel = viewModel<SettingsViewModel>(
        factory = SettingsViewModelFactory(
            app.settingsRepository.value as SettingsRepository, app.dataBackupRepository.value as DataBackupRepository, app,
        ),
    )
    val settingsState = settingsViewModel.uiStateFlow.collectAsState()
    // Counts as connected while the tablet's session is active or ready.
    val connection = connectionViewModel.connectionState.collectAsState().value
    val connected = connection.isActive || connection.isReady()
    val connectionLabel = if (connected) "CONNECTED" else "WAITING"
    // The first commit builds this flag outside the graph; nothing here raises it.
    val panelVisible = remember { mutableStateOf(false) }
    val routeState = produceState(app.isLanReady() to app.getSettings().tier) { pollTableStatus(app) }
    val pairCodeState = app.getSessionStore().key.collectAsState()
    // The graph starts at main_menu.
    NavHost(
        navController,
        "main_menu",
        builder = AppNavHostBuilder(
            connectionViewModel, routeState, pairCodeState, navController, playersViewModel, app, tournamentViewModel, scoreboardState,
            liveMatchViewModel, settingsState, connectionLabel, connected, panelVisible, settingsViewModel,
        ),
    )
}
