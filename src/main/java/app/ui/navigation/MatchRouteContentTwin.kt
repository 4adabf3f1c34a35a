package app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.settings2.SettingsUiState
import app.tvimage.TvPlanStatus
import app.ui.match.LiveMatchViewModel
import app.util2.Limit
import com.mivivex.snooker.MiviVexApp
import com.mivivex.snooker.data.model.TournamentMatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.tournament.TournamentBracketViewModel

/**
 * Route "tournament_scoreboard/{matchId}": the scoreboard of a bracket match once the plan is
 * loaded and active, otherwise the activation or upgrade screen.
 */
@Composable
internal fun MatchRouteContent(
    entry: NavBackStackEntry,
    matchController: LiveMatchViewModel,
    app: MiviVexApp,
    title: String,
    interactive: Boolean,
    uiState: State<Pair<Boolean, Limit>>,
    titleState: State<String>,
    navigator: NavHostController,
    viewModel: TournamentBracketViewModel,
    scoreboardState: State<SettingsUiState>,
) {
    val planState = uiState.value
    if (planState.first && planState.second.isActive()) {
        val matchId = entry.arguments?.getLong("matchId") ?: return
        TournamentMatchScoreboard(matchId, matchController, app, title, interactive, planState.second, titleState.value, navigator, viewModel, scoreboardState.value)
    } else {
        TvPlanStatus(titleState.value, planState.second.message, TvPlanStatusUpdater(navigator, 0), TvPlanStatusUpdater(navigator, 1), planState.first)
    }
}

/**
 * The live scoreboard of bracket match [matchId]. Once its frame is saved, the match goes to
 * TournamentMatchResultHandler, which writes it to the bracket and goes back there.
 */
@Composable
internal fun TournamentMatchScoreboard(
    matchId: Long,
    matchController: LiveMatchViewModel,
    app: MiviVexApp,
    title: String,
    interactive: Boolean,
    plan: Limit,
    pairCode: String,
    navigator: NavHostController,
    viewModel: TournamentBracketViewModel,
    settings: SettingsUiState,
) {
    val state = matchController.stateFlow.collectAsState().value
    LaunchedEffect(state.savedMatchId) {
        if (state.isFinished && state.savedMatchId != null && state.activeTournamentMatchId == matchId) {
            val match = matchController.matchRepository.findByFrameId(state.frameId)
            // The bracket and the back stack are changed on the main thread, wherever the read resumed.
            withContext(Dispatchers.Main) { TournamentMatchResultHandler(viewModel, matchId, matchController, navigator)(match) }
        }
    }
    LiveScoreCell(matchController, app, settings, plan, pairCode, title, interactive, navigator, onFinished = {})
}

/** A ready bracket match starts on the live scoreboard, which opens on its route. */
internal fun startTournamentMatch(matchController: LiveMatchViewModel, navigator: NavHostController, match: TournamentMatch) {
    matchController.queueSync(match.player1Id!!, match.player2Id!!, match.tournamentId, match.roundNumber, match.id)
    navigator.navigate("tournament_scoreboard/${match.id}")
}
