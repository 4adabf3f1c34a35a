/*
 * Registers the app's Compose navigation destinations. It is a function object that a NavHost
 * calls with its NavGraphBuilder. The constructor takes view models, repositories and Compose
 * State holders once, and each route hands the ones it needs to its screen, so all screens share
 * one uiState pair and one loadingState string. Menu clicks navigate by route string, and
 * TvPlanStatusUpdater callbacks send the user to settings or the main menu.
 */
package app.ui.navigation

import android.app.Activity
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.settings2.SettingsUiState
import app.settings2.SettingsViewModel
import app.tvimage.TvPlanStatus
import app.ui.match.LiveMatchViewModel
import app.ui.match.ScoreboardUiState
import app.ui.match.SettingsPlayerSlot
import app.util2.Limit
import com.mivivex.snooker.MiviVexApp
import ui.menu.ConnectionViewModel
import ui.menu.MainMenuContent
import ui.tournament.TournamentBracketViewModel
import ui.players.PlayerRepository

/** Bloque DSL del NavHost que registra todos los destinos Compose. */
internal class AppNavHostBuilder(
    private val viewModel: ConnectionViewModel,
    private val uiState: State<Pair<Boolean, Limit>>,
    private val loadingState: State<String>,
    private val navController: NavHostController,
    private val tournamentRepository: PlayerRepository,
    private val app: MiviVexApp,
    private val controller: TournamentBracketViewModel,
    private val scoreState: State<ScoreboardUiState>,
    private val liveMatchViewModel: LiveMatchViewModel,
    private val activeMatchState: State<SettingsUiState>,
    private val screenTitle: String,
    private val showHints: Boolean,
    private val matchState: State<Boolean>,
    private val settingsHost: SettingsViewModel,
) : (NavGraphBuilder) -> Unit {
    /**
     * with(navHost) makes each composable call below register on that builder. Each route lambda
     * runs in its destination's composition, so State reads inside it recompose that screen.
     */
    override fun invoke(navHost: NavGraphBuilder) = with(navHost) {
        composable("main_menu") {
            // collectAsState subscribes to the presence store's state flow while the main menu is
            // composed, so the quick-match action gets the latest session value.
            val sessionState = app.getPresenceStore().state.collectAsState()
            // remember keeps the dialog flag across recompositions but does not save it as
            // rememberSaveable would, so a configuration change resets it to false.
            val dialogVisible = remember { mutableStateOf(false) }
            // Back on the menu finishes the host Activity; if the controller's context is not an
            // Activity, the ?. call skips finish and back does nothing.
            MainMenuContent(
                onQuickMatchClick = QuickMatchClickAction(navController, scoreState, dialogVisible, scoreState, sessionState),
                onTournamentClick = { navController.navigate("tablet_tournament_game") },
                onPlayersClick = { navController.navigate("players") },
                onSettingsClick = { navController.navigate("settings") },
                viewModel = viewModel,
                onBackPressed = { (navController.context as? Activity)?.finish() },
            )
        }
        composable("players") { MatchSetupNavigationScreen(tournamentRepository, uiState, loadingState, navController) }
        composable("tablet_quick_match") { TabletQuickMatchScreen(app, liveMatchViewModel, uiState, loadingState, navController) }
        composable("tablet_tournament_game") { TournamentHubNavigationScreen(controller, uiState, loadingState, navController) }
        composable("scoreboard") { MatchScreenContent(liveMatchViewModel, app, screenTitle, showHints, uiState, matchState, loadingState, navController, activeMatchState) }
        composable("result") { MatchResultNavigationScreen(liveMatchViewModel, uiState, loadingState, navController) }
        composable("tablet_tournament_scoreboard") {
            val qr = uiState.value
            val tournamentHref = loadingState.value
            // A false Boolean in uiState with no match in progress gives the status screen that
            // leads only to settings; otherwise an active limit gives the live scoreboard;
            // anything else gives the upgrade variant, for example qr = (true, inactive limit).
            if (!qr.first && !matchState.value) {
                TvPlanStatus(
                    tournamentHref,
                    qr.second.message,
                    TvPlanStatusUpdater(navController, 0)
                )
            } else if (qr.second.isActive()) {
                // activeMatchState.value is read here, so a settings change recomposes the live
                // scoreboard.
                LiveScoreCell(liveMatchViewModel, app, activeMatchState.value, qr.second, tournamentHref, screenTitle, showHints, navController)
            } else {
                // With planUpgrade set, this status screen takes two navigation callbacks instead
                // of one.
                TvPlanStatus(
                    tournamentHref,
                    qr.second.message,
                    TvPlanStatusUpdater(navController, 0),
                    TvPlanStatusUpdater(navController, 1),
                    planUpgrade = true
                )
            }
        }
        composable("tournaments") { TournamentHubNavigationScreen(controller, uiState, loadingState, navController) }
        // Route bracket/42 puts 42L under tournamentId in the back-stack entry, which
        // BracketContent receives as it.
        composable("bracket/{tournamentId}", arguments = listOf(navArgument("tournamentId") { type = NavType.LongType })) {
            BracketContent(it, controller, uiState, loadingState, navController, scoreState, liveMatchViewModel)
        }
        composable("tournament_scoreboard/{matchId}", arguments = listOf(navArgument("matchId") { type = NavType.LongType })) {
            MatchRouteContent(it, liveMatchViewModel, app, screenTitle, showHints, uiState, loadingState, navController, controller, activeMatchState)
        }
        // The other routes join here in this order as their screens come into the build; their
        // lines wait in src/unbuilt/java/app/ui/navigation/AppNavHostBuilder.kt.
        composable("statistics") { StatsNavigationScreen(app, uiState, loadingState, navController) }
        // Destination of TvPlanStatusUpdater mode 0.
        composable("settings") { SettingsPlayerSlot(activeMatchState, navController, settingsHost) }
    }
}
