package app.ui.navigation

import android.app.Activity
import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.ui.match.ScoreboardUiState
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
) : (NavGraphBuilder) -> Unit {
    /**
     * Route strings here must match the ones passed to navigate elsewhere, such as "settings" and
     * "main_menu" in TvPlanStatusUpdater; a mismatch fails only when navigating.
     */
    override fun invoke(navHost: NavGraphBuilder) = with(navHost) {
        composable("main_menu") {
            MainMenuContent(
                onQuickMatchClick = { navController.navigate("tablet_quick_match") },
                onTournamentClick = { navController.navigate("tablet_tournament_game") },
                onPlayersClick = { navController.navigate("players") },
                onSettingsClick = { navController.navigate("settings") },
                viewModel = viewModel,
                onBackPressed = { (navController.context as? Activity)?.finish() },
            )
        }
        composable("players") { MatchSetupNavigationScreen(tournamentRepository, uiState, loadingState, navController) }
        composable("tournaments") { TournamentHubNavigationScreen(controller, uiState, loadingState, navController) }
        // The {tournamentId} placeholder must use the same name as the navArgument, or the
        // argument is not read from the route.
        composable("bracket/{tournamentId}", arguments = listOf(navArgument("tournamentId") { type = NavType.LongType })) {
            BracketContent(it, controller, uiState, loadingState, navController, scoreState)
        }
        // The other routes join here in this order as their screens come into the build; their
        // lines wait in src/unbuilt/java/app/ui/navigation/AppNavHostBuilder.kt.
        composable("statistics") { StatsNavigationScreen(app, uiState, loadingState, navController) }
    }
}
