package app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.tvimage.TvPlanStatus
import app.ui.match.LiveMatchViewModel
import app.ui.match.ScoreboardUiState
import app.util.AppUtils
import app.util2.Limit
import kotlinx.coroutines.CoroutineScope
import ui.tournament.TournamentBracketContent
import ui.tournament.TournamentBracketViewModel

/**
 * Route "bracket/{tournamentId}": the tournament's bracket once the TV is activated on a plan with
 * tournaments (else the activation or upgrade screen).
 */
@Composable
fun BracketContent(
    entry: NavBackStackEntry,
    controller: TournamentBracketViewModel,
    planState: State<Pair<Boolean, Limit>>,
    pairCode: State<String>,
    navController: NavHostController,
    scoreState: State<ScoreboardUiState>,
    viewModel: LiveMatchViewModel,
) {
    if (planState.value.first && planState.value.second.isActive()) {
        // A missing id reads as 0, which loads no tournament.
        TournamentBracket(entry.arguments?.getLong("tournamentId") ?: 0L, controller, navController, scoreState, viewModel)
    } else {
        TvPlanStatus(
            pairCode.value, planState.value.second.message, TvPlanStatusUpdater(navController, 0),
            TvPlanStatusUpdater(navController, 1), planState.value.first,
        )
    }
}

/**
 * The bracket of [tournamentId], loaded by PushIdEffect each time the route is shown. A ready
 * match starts on its scoreboard. A level match's "Choose who advances" dialog submits the winner;
 * dismissing it leaves the match pending.
 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun TournamentBracket(
    tournamentId: Long,
    controller: TournamentBracketViewModel,
    navController: NavHostController,
    scoreState: State<ScoreboardUiState>,
    viewModel: LiveMatchViewModel,
) {
    val state = controller.bracketStateFlow.collectAsState().value
    LaunchedEffect(tournamentId, block = PushIdEffect(controller, tournamentId, null) as suspend CoroutineScope.() -> Unit)
    val bracket = state.tournament?.let { AppUtils.buildBracket(it, state.matches, state.playersById.values.toList()) }
    TournamentBracketContent(
        rememberSaveable { mutableStateOf(false) }, state, ControllerActionRunner(controller, 0), state.tournament, bracket,
        TvPlanStatusUpdater(navController, 2), scoreState.value, true, { startTournamentMatch(viewModel, navController, it) }, TournamentMatchUpdater(controller, 0),
    )
}
