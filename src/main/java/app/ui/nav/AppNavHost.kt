package app.ui.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import app.ui.navigation.CancelOrShowEffect
import app.ui.navigation.ResetPendingFlagEffect
import app.ui.navigation.ShowSummaryEffect
import app.ui.navigation.StartupRecoveryEffect
import app.ui2.AppDependencyFactory
import app.ui.navigation.pollTableStatus
import com.mivivex.snooker.MiviVexApp
import kotlinx.coroutines.CoroutineScope
import ui.menu.ConnectionViewModel
import ui.tournament.TournamentBracketViewModel
import ui.players.PlayerRepository

/**
 * The app's navigation: the view models the routes share, the licence pair (LAN ready, plan tier)
 * polled every 500 ms, the pair code, the graph from AppNavHostBuilder, and the effects that make
 * the TV follow the tablet's session and the licence wherever the TV is.
 */
@Suppress("UNCHECKED_CAST")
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
    // The scoreboard's loading flag: while raised, the scoreboard routes show past the licence
    // and ShowSummaryEffect leaves the TV where it is. The first commit builds it outside the
    // graph; nothing here raises it, and ResetPendingFlagEffect lowers it once no match runs.
    val panelVisible = remember { mutableStateOf(false) }
    val routeState = produceState(app.isLanReady() to app.getSettings().tier) { pollTableStatus(app) }
    val pairCodeState = app.getSessionStore().key.collectAsState()
    val sessionState = app.getPresenceStore().state.collectAsState()
    val session = sessionState.value
    val state = scoreboardState.value
    // At start, and whenever the tablet's session becomes (or stops being) a ready quick session,
    // its pair opens on the scoreboard. A frame the scoreboard already holds, one the TV started
    // itself, is left where it is.
    LaunchedEffect(session.mode, session.isReady()) {
        if (scoreboardState.value.frameId != sessionState.value.frameId) {
            (StartupRecoveryEffect(app, liveMatchViewModel, navController, sessionState, scoreboardState, null) as suspend CoroutineScope.() -> Unit)()
        }
    }
    // A match that starts running with both players opens its scoreboard route.
    LaunchedEffect(
        state.isRunning, state.isFinished, state.player1 != null && state.player2 != null, panelVisible.value,
        block = ShowSummaryEffect(navController, scoreboardState, panelVisible, scoreboardState, sessionState, null) as suspend CoroutineScope.() -> Unit,
    )
    // The frame clock stops while the licence (or the loading flag) no longer lets the match on,
    // and runs again once it does.
    LaunchedEffect(
        routeState.value.first, panelVisible.value, routeState.value.second, session.mode,
        block = CancelOrShowEffect(liveMatchViewModel, routeState, panelVisible, sessionState, null) as suspend CoroutineScope.() -> Unit,
    )
    LaunchedEffect(state.isRunning, state.isFinished, block = ResetPendingFlagEffect(scoreboardState, panelVisible, null) as suspend CoroutineScope.() -> Unit)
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
