/*
 * The live-match route and the scoreboard wiring it shares with the bracket route.
 * MatchScreenContent gates on the LAN or loading flag and collects the view model and the tablet's
 * session as State holders. It launches three effects that restart on session and match changes
 * and read those holders when they run. It then delegates to LiveScoreCell, which turns the
 * settings' key codes and remembered view-model callbacks into one ScoreCell call. LiveScoreCell
 * also formats the frame clock and the wall clock on every composition.
 */
package app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.navigation.NavHostController
import app.settings2.SettingsUiState
import app.tvimage.TvPlanStatus
import app.ui.match.LiveMatchViewModel
import app.ui.match.ScoreCell
import app.ui.match.ScoreboardActionRunner
import app.ui.match.ScoreboardCallback
import app.util2.Limit
import com.mivivex.snooker.MiviVexApp
import com.mivivex.snooker.data.model.ScoreboardDisplayResolution
import com.mivivex.snooker.data.model.SnookerTableSize
import kotlinx.coroutines.CoroutineScope
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Route "scoreboard": the live match while the TV is ready on the LAN (or [isLoadingFlag] is up),
 * otherwise the activation screen. A finished match goes back to the main menu unless a ready
 * quick session keeps it (MainMenuNavigationEffect); a quick session that stops being ready after
 * the menu flag was raised takes the running match there too (OpenMainMenuEffect).
 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun MatchScreenContent(
    viewModel: LiveMatchViewModel,
    app: MiviVexApp,
    matchId: String,
    showScoreboard: Boolean,
    uiStateHolder: State<Pair<Boolean, Limit>>,
    isLoadingFlag: State<Boolean>,
    titleState: State<String>,
    navController: NavHostController,
    matchDataState: State<SettingsUiState>,
) {
    // Either flag is enough to show the match; a true loading flag keeps the scoreboard up even
    // while the LAN is not ready.
    if (!(uiStateHolder.value.first || isLoadingFlag.value)) {
        TvPlanStatus(titleState.value, uiStateHolder.value.second.message, TvPlanStatusUpdater(navController, 0))
        return
    }
    // These stay State holders because the effects below receive the holders and read current
    // values when they run, not values captured at launch.
    val scoreboardState = viewModel.stateFlow.collectAsState()
    val sessionState = app.getPresenceStore().state.collectAsState()
    // It is saved with the route's state, so a raised menu flag survives recreation while this
    // entry stays on the back stack.
    val menuFlagState = rememberSaveable { mutableStateOf(false) }
    val session = sessionState.value
    val state = scoreboardState.value
    // Each change of the session's update time, activity or mode cancels the running block and
    // starts it again.
    LaunchedEffect(session.updatedAt, session.isActive, session.mode, block = QuickModeMenuFlagEffect(sessionState, menuFlagState, null) as suspend CoroutineScope.() -> Unit)
    // This effect is also keyed on menuFlagState.value, so the flag raised by the effect above
    // relaunches it in the next composition.
    LaunchedEffect(
        session.updatedAt, session.isActive, session.mode, state.isRunning, state.isFinished, menuFlagState.value,
        block = OpenMainMenuEffect(viewModel, navController, menuFlagState, sessionState, scoreboardState, null) as suspend CoroutineScope.() -> Unit,
    )
    // Because it is keyed on isFinished, a frame that finishes relaunches this check even when the
    // session is unchanged.
    LaunchedEffect(
        state.isFinished, session.updatedAt, session.isActive, session.mode,
        block = MainMenuNavigationEffect(viewModel, navController, scoreboardState, sessionState, null) as suspend CoroutineScope.() -> Unit,
    )
    // The arguments go in by position, so titleState.value becomes LiveScoreCell's pairCode,
    // matchId its screenTitle and showScoreboard its connected. onFinished keeps its default:
    // "result" opens with everything above main_menu popped, and main_menu itself is kept.
    LiveScoreCell(viewModel, app, matchDataState.value, uiStateHolder.value.second, titleState.value, matchId, showScoreboard, navController)
}

/**
 * The scoreboard of the live match (ScoreCell) with the settings' key codes, wired to the view
 * model's selectors; ending the session shows the result.
 */
@Composable
internal fun LiveScoreCell(
    viewModel: LiveMatchViewModel,
    app: MiviVexApp,
    settings: SettingsUiState,
    gameMode: Limit,
    pairCode: String,
    screenTitle: String,
    connected: Boolean,
    navController: NavHostController,
    onFinished: () -> Unit = { navController.navigate("result") { popUpTo("main_menu") } },
) {
    // screenTitle is the tablet link ("CONNECTED" or "WAITING"); connected is the same as a flag.
    val state = viewModel.stateFlow.collectAsState().value
    // Each callback is keyed on viewModel, so ScoreCell gets the same instances across
    // recompositions until the view model changes.
    val onScore = remember(viewModel) { ScoreboardCallback(viewModel, 9) }
    val onFoul = remember(viewModel) { ScoreboardCallback(viewModel, 14) }
    val onSelectPlayer = remember(viewModel) { ScoreboardCallback(viewModel, 18) }
    val onEndFrame = remember(viewModel) { ScoreboardCallback(viewModel, 11) }
    val onEndAndGoHome = remember(viewModel) { ScoreboardCallback(viewModel, 12) }
    val onReplay = remember(viewModel) { ScoreboardCallback(viewModel, 13) }
    val onAddQueuePlayer = remember(viewModel) { ScoreboardCallback(viewModel, 15) }
    val onAddGuestPlayer = remember(viewModel) { ScoreboardCallback(viewModel, 16) }
    val onRemoveQueue = remember(viewModel) { ScoreboardCallback(viewModel, 17) }
    // Back leaves to the main menu when nothing can be undone, else it undoes.
    val onBack = remember(viewModel, navController) {
        {
            // With nothing to undo, the match is reset before leaving; launchSingleTop stops a
            // second main_menu from stacking when it is already on top.
            if (viewModel.actionHistory.isEmpty()) {
                viewModel.resetMatch()
                navController.navigate("main_menu") { launchSingleTop = true }
            } else {
                // When there is history, Back undoes the last action and stays on the scoreboard.
                viewModel.undoLastAction()
            }
        }
    }
    // The order of the key codes matters: the remote codes come first, then the keyboard codes,
    // and swapping two of them swaps their keys.
    val s = settings
    // onEndAndGoHome reads stateFlow right after its callback, so onFinished runs only if that
    // call already marked the match finished. time shows whole minutes with no hour cap: 125 s
    // gives "02:05" and 3725 s gives "62:05". clock is read only when this recomposes, so it can
    // lag the real minute.
    ScoreCell(
        state,
        s.remoteRedKeyCode, s.remoteUndoKeyCode, s.remoteEndGameKeyCode, s.remoteNextQueueKeyCode, s.remoteAddQueuePlayerKeyCode,
        s.remoteYellowKeyCode, s.remoteGreenKeyCode, s.remoteBrownKeyCode, s.remoteBlueKeyCode, s.remotePinkKeyCode,
        s.remoteBlackKeyCode, s.remoteErrorKeyCode, s.remoteFreeBallKeyCode, s.remoteHideRedKeyCode, s.remoteBallHistoryKeyCode,
        s.keyboardRedKeyCode, s.keyboardUndoKeyCode, s.keyboardEndGameKeyCode, s.keyboardNextQueueKeyCode,
        s.keyboardAddQueuePlayerKeyCode, s.keyboardNavigateLeftKeyCode, s.keyboardNavigateRightKeyCode, s.keyboardClosePopupKeyCode,
        s.keyboardYellowKeyCode, s.keyboardGreenKeyCode, s.keyboardBrownKeyCode, s.keyboardBlueKeyCode, s.keyboardPinkKeyCode,
        s.keyboardBlackKeyCode, s.keyboardErrorKeyCode, s.keyboardFreeBallKeyCode, s.keyboardHideRedKeyCode,
        s.keyboardBallHistoryKeyCode,
        onSelectPlayer = { onSelectPlayer(it) },
        onScore = { onScore(it) },
        onFoul = { onFoul(it) },
        onFreeBall = remember(viewModel) { ScoreboardActionRunner(viewModel, 20) },
        onHideRed = remember(viewModel) { ScoreboardActionRunner(viewModel, 21) },
        onUndo = remember(viewModel) { ScoreboardActionRunner(viewModel, 19) },
        onSwitchPlayer = remember(viewModel) { ScoreboardActionRunner(viewModel, 12) },
        onNext = remember(viewModel) { ScoreboardActionRunner(viewModel, 11) },
        onBack = onBack,
        onEndFrame = { onEndFrame(it) },
        onEndAndGoHome = {
            onEndAndGoHome(it)
            if (viewModel.stateFlow.value.isFinished) onFinished()
        },
        onReplay = { onReplay(it) },
        onAddQueuePlayer = { onAddQueuePlayer(it) },
        onAddGuestPlayer = { onAddGuestPlayer(it) },
        onRemoveQueue = { onRemoveQueue(it) },
        onMoveQueue = remember(viewModel) { ActionCallback(0, viewModel) },
        gameMode = gameMode,
        time = "%02d:%02d".format(state.elapsedSeconds / 60, state.elapsedSeconds % 60),
        clock = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date()),
        pairCode = pairCode,
        status = screenTitle,
        tableTitle = app.getSessionStore().getTableName(),
        tableSize = SnookerTableSize.fromRaw(s.tableSize),
        resolution = ScoreboardDisplayResolution.fromRaw(s.scoreboardDisplayResolution),
    )
}
