/*
 * The waiting screen for a tablet quick match shows the pair code once the LAN gate passes. It
 * hands the tablet's presence session to NavigateSessionEffect, which relaunches whenever the
 * session value changes. The effect gets the session's readiness, a Long id holder starting at 0,
 * and three callbacks wrapped in rememberUpdatedState, so it calls the latest lambdas without
 * restarting.
 */
package app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.navigation.NavHostController
import app.sync.TabletQuickMatchSession
import app.tvimage.TvPlanStatus
import app.ui.match.LiveMatchViewModel
import app.ui.match.QuickMatchWaitingContent
import app.util2.Limit
import com.mivivex.snooker.MiviVexApp
import kotlinx.coroutines.CoroutineScope

/**
 * Route "tablet_quick_match": the pair code while the table waits for its tablet. When the
 * tablet seats two players the frame starts and the scoreboard opens (NavigateSessionEffect,
 * which runs only for a ready session).
 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun TabletQuickMatchScreen(
    app: MiviVexApp,
    viewModel: LiveMatchViewModel,
    planState: State<Pair<Boolean, Limit>>,
    pairCode: State<String>,
    navController: NavHostController,
) {
    if (!planState.value.first) {
        TvPlanStatus(pairCode.value, planState.value.second.message, TvPlanStatusUpdater(navController, 0))
        return
    }
    // The waiting content is drawn before the effect is launched, so the pair code shows even
    // while no session is ready.
    QuickMatchWaitingContent(pairCode.value)
    val session = app.getPresenceStore().state.collectAsState().value
    val idState = remember { mutableStateOf(0L) }
    // Both player ids are unwrapped with !!, so this may run only once the tablet has seated two
    // players; a null id throws.
    val onSeated = rememberUpdatedState { seated: TabletQuickMatchSession ->
        viewModel.queueSync(
            seated.player1Id!!, seated.player2Id!!, seated.tournamentId, seated.tournamentRound, seated.tournamentMatchId,
            seated.tournamentSetsTotal, seated.tournamentSetsToWin, seated.tournamentPlayer1SetsWon, seated.tournamentPlayer2SetsWon,
            currentMatchStartedAt = seated.currentMatchStartedAt,
        )
    }
    // The waiting and result hooks do nothing on this route.
    val onWaiting = rememberUpdatedState {}
    val onResult = rememberUpdatedState { _: Boolean -> }
    // Keyed on the session value itself, so each value unequal to the last cancels the previous
    // run and relaunches the effect.
    LaunchedEffect(
        session,
        block = NavigateSessionEffect(session.isReady(), 0L, session, navController, true, idState, onSeated, onWaiting, onResult, null)
            as suspend CoroutineScope.() -> Unit,
    )
}
