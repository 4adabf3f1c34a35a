/*
 * The finished-match screen for route "result". It is gated only on the LAN-ready half of the plan
 * pair, and its DONE handler builds and runs a fresh ActionRunner each time it fires.
 */
package app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavHostController
import app.dispatch.ActionRunner
import app.tvimage.TvPlanStatus
import app.ui.match.LiveMatchViewModel
import app.ui.match.ResultScreen
import app.util2.Limit

/** Route "result": the finished match (ResultScreen); DONE closes it and goes back. */
@Composable
internal fun MatchResultNavigationScreen(
    viewModel: LiveMatchViewModel,
    planState: State<Pair<Boolean, Limit>>,
    pairCode: State<String>,
    navController: NavHostController,
) {
    // The plan tier (second) is shown only in the message and does not gate this route.
    if (!planState.value.first) {
        TvPlanStatus(pairCode.value, planState.value.second.message, TvPlanStatusUpdater(navController, 0))
        return
    }
    val state = viewModel.uiState.collectAsState().value
    ResultScreen(state) { ActionRunner(5, viewModel, navController)() }
}
