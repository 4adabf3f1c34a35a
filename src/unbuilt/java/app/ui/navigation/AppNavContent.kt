/*
 * Composable content for two snooker modes, each gated by a license pair, plus a renderer for one
 * input-mapping row. renderContent shows a live match host only when the pair's first flag is set
 * and its status reports isActive(); otherwise it shows a plan status screen. Quick-match mode
 * takes the tournament id from the back stack entry, while score-only mode keeps a saveable
 * selected id that switches between the tournaments list and the match host. Both paths push the
 * chosen id into the tournament view model and observe its bracket state flow.
 */
package app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.licensing.LicenseStatus
import app.settings2.InputMode2
import app.settings2.MappingRow
import app.settings2.MappingRowAction
import app.settings2.MappingRowInfo
import app.settings2.SettingsUiState
import app.tvimage.TvPlanStatus
import app.ui.match.LiveMatchViewModel
import app.ui.match.ScoreboardUiState
import app.ui.nav.BoundAction
import app.ui.route.NavRouteAction
import com.mivivex.snooker.MiviVexApp
import com.mivivex.snooker.data.model.RemoteMappingAction
import ui.tournament.TournamentBracketViewModel
import ui.tournament.TournamentsScreen

/**
 * Reading the value of each passed State in this body subscribes the composable to it, so a
 * license, title or scoreboard change recomposes the chosen branch.
 */
@Composable
fun AnimatedContentScope.renderContent(
    entry: NavBackStackEntry,
    mode: SimpleSnookerMode,
    tournamentViewModel: TournamentBracketViewModel,
    licenseState: State<Pair<Boolean, LicenseStatus>>,
    titleState: State<String>,
    navController: NavHostController,
    scoreboardState: State<ScoreboardUiState>,
    viewModel: LiveMatchViewModel,
    app: MiviVexApp
) {
    when (mode) {
        SimpleSnookerMode.QUICK_MATCH -> {
            // Both conditions are needed; if they hold but the entry has no arguments bundle,
            // nothing at all is drawn.
            if (licenseState.value.first && licenseState.value.second.isActive()) {
                val arguments = entry.arguments
                if (arguments != null) {
                    // Bundle.getLong returns 0 for a missing key, so a bundle without tournamentId
                    // pushes id 0.
                    val tournamentId = arguments.getLong("tournamentId")
                    val observeBracketState by tournamentViewModel.bracketStateFlow.collectAsState()
                    // Keyed on the id, so the push runs on entering composition and again only
                    // when the id changes, not on every recomposition.
                    LaunchedEffect(key1 = tournamentId) {
                        tournamentViewModel.pushTournamentId(tournamentId)
                    }

                    // The bracket actions get 0 here and 1 in score-only mode, which is how the
                    // two match host calls tell their bracket callbacks apart.
                    LiveMatchHost(
                        matchFounds = observeBracketState,
                        shotClock = BoundAction(7, viewModel, navController),
                        onQuit = NavRouteAction(navController, 9),
                        onPauseToggle = BracketAction(tournamentViewModel, 0),
                        onAction = BracketResultAction(tournamentViewModel, 0),
                        selectionState = scoreboardState.value,
                        tabletMode = false,
                    )
                }
            } else {
                // Reached when the flag is false or the status is inactive; planUpgrade carries
                // the flag, so it is true only for a flagged but inactive status.
                TvPlanStatus(
                    pairCode = titleState.value,
                    packageName = licenseState.value.second.message,
                    settings = NavRouteAction(navController, 7),
                    onGoHome = NavRouteAction(navController, 8),
                    planUpgrade = licenseState.value.first
                )
            }
        }

        SimpleSnookerMode.SCORE_ONLY -> {
            // Without the flag the plan screen gets no onGoHome or planUpgrade, so their defaults
            // apply.
            if (!licenseState.value.first) {
                TvPlanStatus(
                    pairCode = titleState.value,
                    packageName = licenseState.value.second.message,
                    settings = NavRouteAction(navController, 20)
                )
            } else if (licenseState.value.second.isActive()) {
                val sessionState = app.syncService.sessionFlow.collectAsState()
                val loadingState by tournamentViewModel.loadingState.collectAsState()
                val observeBracketState1 by tournamentViewModel.bracketStateFlow.collectAsState()
                // Id of the tournament picked from the list; null while the list is shown
                val rememberState = rememberSaveable {
                    mutableStateOf<Long?>(value = null)
                }
                // Re-runs each time the session's updateKey changes, and passes the mutable
                // selection itself so the sync step can reach it.
                LaunchedEffect(
                    key1 = sessionState.value.updateKey
                ) {
                    tournamentViewModel.syncSession(sessionState.value, rememberState)
                }
                // Keyed on the selection, so picking a tournament pushes its id, while resetting
                // to null re-runs the effect but pushes nothing.
                LaunchedEffect(
                    key1 = rememberState.value
                ) {
                    val bracketSelection = rememberState.value
                    if (bracketSelection != null) {
                        tournamentViewModel.pushTournamentId(bracketSelection)
                    }
                }
                // The selection alone picks the screen: null shows the list, any id shows the
                // match host; onSelect receives the selection state.
                if (rememberState.value == null) {
                    TournamentsScreen(
                        tournaments = loadingState.items,
                        openDisciplines = true,
                        onCreate = {},
                        onSelect = BoundAction(9, tournamentViewModel, rememberState),
                        onOpenStats = NavigationConfigurator.emptyStatsAction,
                        onBack = NavRouteAction(navController, 23),
                        loading = loadingState.loading
                    )
                } else {
                    LiveMatchHost(
                        matchFounds = observeBracketState1,
                        shotClock = NavigationConfigurator.emptyMatchAction,
                        onQuit = remember(rememberState) { { rememberState.value = null } },
                        onPauseToggle = BracketAction(tournamentViewModel, 1),
                        onAction = BracketResultAction(tournamentViewModel, 1),
                        selectionState = scoreboardState.value,
                        tabletMode = false
                    )
                }
            } else {
                TvPlanStatus(
                    pairCode = titleState.value,
                    packageName = licenseState.value.second.message,
                    settings = NavRouteAction(navController, 21),
                    onGoHome = NavRouteAction(navController, 22),
                    planUpgrade = true
                )
            }
        }
    }
}

/**
 * Draws the row at index; supportedActions must hold that index or the lookup throws
 * IndexOutOfBoundsException.
 */
@Composable
fun LazyItemScope.invoke(
    supportedActions: List<MappingRowInfo>,
    uiState: SettingsUiState,
    selectionState: MutableState<InputMode2>,
    onStart: (RemoteMappingAction, InputMode2) -> Unit,
    onStarted: () -> Unit,
    onPress: (RemoteMappingAction, InputMode2) -> Unit,
    index: Int
) {
    val row = supportedActions[index]
    // The row is listening when both its action and the selected device are being mapped
    val isListening = uiState.listeningAction == row.action && uiState.listeningDevice == selectionState.value
    // Remembered on callback, row and selection, so the same wrapper is reused until one of them
    // changes; the trailing 0 and 1 are the only other difference between the two wrappers.
    val listener = remember(onStart, row, selectionState) {
        MappingRowAction(onStart, row, selectionState, 0)
    }
    val listener2 = remember(onPress, row, selectionState) {
        MappingRowAction(onPress, row, selectionState, 1)
    }
    MappingRow(
        info = row,
        listening = isListening,
        onStart = listener,
        onPress = listener2,
        started = onStarted
    )
}
