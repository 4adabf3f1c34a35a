/*
 * Draws the scoreboard screen and its popups. ScoreCell keeps every dialog flag, choice and layout
 * toggle in remembered state. It works out the waiting players and the frame leader from
 * MatchState, passes them with the key codes and callbacks to ScoreboardScreenContent, and calls
 * the composable that returns straight away. The foul popup is drawn beside it from two states of
 * its own. The dialog composables below only draw and route clicks and keys to the lambdas they
 * are given. EndAllGamesHandler and FrameWinnerHandler are callable objects that close their
 * dialog before they report a winner, and Scoreboard stacks the live values, the match and the
 * records in one lazy column.
 */
package app.ui.match

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tvimage.AppColors
import app.util2.Limit
import com.mivivex.snooker.data.model.Player
import com.mivivex.snooker.data.model.ScoreboardDisplayResolution
import com.mivivex.snooker.data.model.SnookerTableSize
import text.template.AppText

/**
 * The scoreboard screen (callers also name it ScoreboardScreen, TournamentScoreboardScreen and
 * ScoreCellContent): the state and its dialogs (ScoreboardScreenContent), the settings' 33 key
 * codes, and the foul popup. [onEndFrame], [onEndAndGoHome] and [onReplay] end the frame with the
 * given winner, then go on with the next players, leave the table, or play the same two again.
 */
@Composable
fun ScoreCell(
    state: MatchState,
    remoteRed: Int?, remoteUndo: Int?, remoteEndGame: Int?, remoteNextQueue: Int?, remoteAddQueuePlayer: Int?,
    remoteYellow: Int?, remoteGreen: Int?, remoteBrown: Int?, remoteBlue: Int?, remotePink: Int?, remoteBlack: Int?,
    remoteError: Int?, remoteFreeBall: Int?, remoteHideRed: Int?, remoteBallHistory: Int?,
    keyboardRed: Int?, keyboardUndo: Int?, keyboardEndGame: Int?, keyboardNextQueue: Int?, keyboardAddQueuePlayer: Int?,
    keyboardNavigateLeft: Int?, keyboardNavigateRight: Int?, keyboardClosePopup: Int?,
    keyboardYellow: Int?, keyboardGreen: Int?, keyboardBrown: Int?, keyboardBlue: Int?, keyboardPink: Int?, keyboardBlack: Int?,
    keyboardError: Int?, keyboardFreeBall: Int?, keyboardHideRed: Int?, keyboardBallHistory: Int?,
    onSelectPlayer: (Int) -> Unit,
    onScore: (BallColor) -> Unit,
    onFoul: (Int) -> Unit,
    onFreeBall: () -> Unit,
    onHideRed: () -> Unit,
    onUndo: () -> Unit,
    onSwitchPlayer: () -> Unit,
    onNext: () -> Unit,
    onBack: () -> Unit,
    onEndFrame: (Int) -> Unit,
    onEndAndGoHome: (Int) -> Unit,
    onReplay: (Int) -> Unit,
    onAddQueuePlayer: (Long) -> Unit,
    onAddGuestPlayer: (String) -> Unit,
    onRemoveQueue: (Int) -> Unit,
    onMoveQueue: (Int, Int) -> Unit,
    gameMode: Limit,
    time: String,
    clock: String,
    pairCode: String,
    status: String,
    tableTitle: String,
    tableSize: SnookerTableSize,
    resolution: ScoreboardDisplayResolution,
) {
    // The foul popup's visibility and highlighted choice are kept here, not in
    // ScoreboardScreenContent. onRequestFoul below sets the index back to 0 before each opening,
    // so the popup always starts on its first choice.
    val showFoulDialog = remember { mutableStateOf(false) }
    val foulIndex = remember { mutableStateOf(0) }
    // The eight remembered flags are created in the same order on every composition, so each keeps
    // its slot. The two destructurings below name flags 0–3 and 4–7 by position, so reordering
    // either list would change which dialog each flag opens.
    val flags = List(8) { remember { mutableStateOf(false) } }
    val (showPlayerSelect, showNewPlayer, showEndAllGames, showSelectWinner) = flags
    val (showFrameWinner, showReplayGame, showPlayerList, showEndFrame) = flags.drop(4)
    // isCompact and layoutVersion only change together, in onToggleHistory. Each toggle of the
    // compact layout also raises the version that is passed on as layoutVersion.
    val isCompact = remember { mutableStateOf(false) }
    val layoutVersion = remember { mutableStateOf(0) }
    // A new frame shows its MATCH FINISHED dialog again.
    val matchFinishedDismissed = remember(state.frameId) { mutableStateOf(false) }
    // The seated ids are the two players, where present, followed by the queue. The cast assumes
    // queuePlayerIds holds Long ids.
    @Suppress("UNCHECKED_CAST")
    val seated = listOfNotNull(state.player1?.id, state.player2?.id) + (state.queuePlayerIds as List<Long>)
    // The waiting players are the available ones that are neither at the table nor queued. With
    // players 1 and 2 seated and 5 queued, an available list of 1, 2, 5 and 8 leaves only 8.
    @Suppress("UNCHECKED_CAST")
    val waiting = (state.availablePlayers as List<Player>).filter { it.id !in seated }
    // This lambda is remembered once, so the same instance is passed on every recomposition. It
    // flips the compact layout and counts each flip in layoutVersion.
    val onToggleHistory = remember { { isCompact.value = !isCompact.value; layoutVersion.value += 1 } }
    // The leader is chosen by points, or is null when the scores are level: 45–30 gives 1, 30–45
    // gives 2 and 40–40 gives null. A null leader makes onEndFrame below open the frame-winner
    // dialog instead of ending the frame.
    val winner = when {
        state.player1Score > state.player2Score -> 1
        state.player2Score > state.player1Score -> 2
        else -> null
    }
    // ScoreboardScreenContent returns a composable, and the trailing () invokes it at once.
    // Several of its parameters receive a callback of another name, such as onUndo taking
    // onSwitchPlayer and onScorePlayer1 taking onEndAndGoHome, so a change on either side must
    // keep these pairings. The states remembered inside the call survive recomposition, and
    // GO_HOME, winner 1, frame winner 1, replay 1 and NEXT are their starting values.
    // preferWideLayout and statusText are keyed on resolution and clock, so each is rebuilt when
    // its key changes.
    ScoreboardScreenContent(
        focusRequester = remember { FocusRequester() },
        screenFocused = remember { mutableStateOf(false) },
        remoteRed, remoteUndo, remoteEndGame, remoteNextQueue, remoteAddQueuePlayer, remoteYellow, remoteGreen, remoteBrown,
        remoteBlue, remotePink, remoteBlack, remoteError, remoteFreeBall, remoteHideRed, remoteBallHistory,
        keyboardRed, keyboardUndo, keyboardEndGame, keyboardNextQueue, keyboardAddQueuePlayer, keyboardNavigateLeft,
        keyboardNavigateRight, keyboardClosePopup, keyboardYellow, keyboardGreen, keyboardBrown, keyboardBlue, keyboardPink,
        keyboardBlack, keyboardError, keyboardFreeBall, keyboardHideRed, keyboardBallHistory,
        isMatchFinished = state.isFinished && !matchFinishedDismissed.value,
        onUndo = onSwitchPlayer,
        matchState = state,
        onScorePlayer1 = onEndAndGoHome,
        onScorePlayer2 = onEndFrame,
        onFoulPlayer = onReplay,
        isFreeBall = false,
        onEndFrame = { if (winner != null) onEndFrame(winner) else showFrameWinner.value = true },
        onReplayChosen = onReplay,
        onPlayerConfirmed = { index -> waiting.getOrNull(index)?.let { onAddQueuePlayer(it.id) } },
        players = waiting,
        onNextMatch = onNext,
        onResetFrame = onBack,
        onCancelFrame = onScore,
        onBallSelect = onUndo,
        onLaunch = { showEndAllGames.value = true },
        onMenu = onNext,
        gameMode = gameMode,
        onExit = onToggleHistory,
        onRequestFoul = { foulIndex.value = 0; showFoulDialog.value = true },
        onCancel = onFreeBall,
        onShowRules = onHideRed,
        onPlayerChosen = onSelectPlayer,
        showPlayerSelectDialog = showPlayerSelect,
        showNewPlayerDialog = showNewPlayer,
        isCompact = isCompact,
        showEndAllGamesDialog = showEndAllGames,
        showSelectWinnerDialog = showSelectWinner,
        showFrameWinnerDialog = showFrameWinner,
        showReplayGameDialog = showReplayGame,
        showPlayerListDialog = showPlayerList,
        showEndFrameDialog = showEndFrame,
        dialogInputEnabled = remember { mutableStateOf(true) },
        endAllGamesChoice = remember { mutableStateOf(EndAllGamesAction.GO_HOME) },
        selectedWinner = remember { mutableStateOf<Int?>(1) },
        selectedFrameWinner = remember { mutableStateOf(1) },
        replayChoice = remember { mutableStateOf(1) },
        matchFinishedChoice = remember { mutableStateOf(MatchFinishedAction.NEXT) },
        matchFinishedDismissed = matchFinishedDismissed,
        pendingWinner = remember { mutableStateOf(SelectionPhase.FIRST) },
        selectedPlayerIndex = remember { mutableStateOf(0) },
        endFrameConfirmed = remember { mutableStateOf(false) },
        layoutVersion = layoutVersion,
        savedPlayers = waiting,
        onPlayerSelected = { onAddQueuePlayer(it.id) },
        onAddPlayer = onAddGuestPlayer,
        titleText = time,
        subtitleText = pairCode,
        labelText = status,
        footerText = tableTitle,
        isFrameOver = state.isFinished,
        tableSize = tableSize,
        onBallPotted = onRemoveQueue,
        onBallMissed = onMoveQueue,
        preferWideLayout = remember(resolution) { mutableStateOf(resolution == ScoreboardDisplayResolution.FULL_HD_1080) },
        statusText = remember(clock) { mutableStateOf(clock) },
        newPlayerName = remember { mutableStateOf("") },
    )()
    // The popup is composed only while its flag is set. Its three lambdas close the popup, store
    // the moved highlight, and close the popup before passing the chosen value to onFoul.
    // listOf(4, 5, 6, 7) is passed as the choices.
    if (showFoulDialog.value) {
        FoulDialogLambda(
            foulIndex.value, keyboardNavigateLeft, keyboardNavigateRight, keyboardClosePopup, listOf(4, 5, 6, 7),
            { showFoulDialog.value = false },
            { foulIndex.value = it },
            { points -> showFoulDialog.value = false; onFoul(points) },
        )
    }
}

/** End of the session: leave the table, or go on with the next waiting player. */
enum class EndAllGamesAction { GO_HOME, NEXT_PLAYER }

/** After a finished frame: the next frame, or the same two players again. */
enum class MatchFinishedAction { NEXT, REPLAY }

/** One choice of an OptionsDialog; [closable] choices only close it. */
class DialogOption<T>(val value: T, val label: String, val selected: Boolean, val closable: Boolean)

/**
 * A bottom or centred card of choices: left/right (and the mapped navigation keys) move the
 * highlight, enter picks it, back dismisses. Input waits while [inputEnabled] is false.
 */
@Composable
fun <T> OptionsDialog(
    title: String,
    options: List<DialogOption<T>>,
    onSelect: (T) -> Unit,
    onDismiss: () -> Unit,
    inputEnabled: Boolean,
    modifier: Modifier = Modifier,
) {
    /**
     * The highlight starts at the first option marked selected. When no option is marked,
     * indexOfFirst gives -1, which is raised to 0. The value is remembered per option count, so a
     * list of a different length resets it.
     */
    val highlighted = remember(options.size) { mutableStateOf(options.indexOfFirst { it.selected }.coerceAtLeast(0)) }
    val focusRequester = remember { FocusRequester() }
    /**
     * Focus is requested once, on first composition, so the Surface's key handler receives keys
     * without the user clicking first.
     */
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
    /**
     * Nulls fill KeyEventHandler's first three parameters. The step lambda moves the highlight
     * with wrap-around: with 3 options at index 0, forward gives (0 + 2) % 3 = 2 and the other
     * direction gives 1. Options must not be empty, because both the modulo and
     * options[highlighted] need at least one entry. Every action is dropped while inputEnabled is
     * false.
     */
    val onKey = KeyEventHandler(
        null, null, null,
        { forward -> if (inputEnabled) highlighted.value = (highlighted.value + if (forward) options.size - 1 else 1) % options.size },
        true,
        { if (inputEnabled) onDismiss() },
        { if (inputEnabled) onSelect(options[highlighted.value].value) },
    )
    /**
     * focusable() comes last so the Surface can hold the focus requested above. onPreviewKeyEvent
     * sees keys before the buttons inside do.
     */
    Surface(
        modifier = modifier.padding(24.dp).testTag("options-dialog").focusRequester(focusRequester).onPreviewKeyEvent(onKey).focusable(),
        color = ScoreboardTheme.surfaceLight,
        shape = androidx.compose.foundation.shape.RoundedCornerShape(16.dp),
    ) {
        // The title sits above a single row of buttons, 12 dp apart.
        Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            AppText(title, color = ScoreboardTheme.textPrimary, fontSize = 22.sp, fontFamily = ScoreboardTheme.barlowExtraBold)
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // A button is drawn highlighted only at the highlighted index. A click picks that
                // button's own option directly, without moving the highlight, and is ignored while
                // input is disabled.
                options.forEachIndexed { index, option ->
                    ScoreboardPopupButton(option.label, { if (inputEnabled) onSelect(option.value) }, index == highlighted.value)
                }
            }
        }
    }
}

/** The saved players to queue, chosen by index. */
@Composable
fun PlayerListDialog(
    selectedIndex: Int,
    players: List<Player>,
    leftKey: Int?,
    rightKey: Int?,
    backKey: Int?,
    onIndexChange: (Int) -> Unit,
    onConfirm: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    // The requester sits on the dialog's own window: focus is asked for from its content, once
    // that window is composed (as FoulPointsRow does).
    val focusRequester = remember { FocusRequester() }
    // CLOSE counts as the entry after the last player: with 3 players, selectedIndex 3 highlights
    // it, and with no players, index 0 does. DpadKeyHandler reports a Player, which indexOf turns
    // back into an index, so if a player appears twice the first position is confirmed.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = { ScoreboardPopupButton("CLOSE", onDismiss, selectedIndex == players.size) },
        title = { AppText("ADD TO QUEUE", color = ScoreboardTheme.accentGreen, fontFamily = ScoreboardTheme.barlowSemiCondensedBold) },
        text = {
            LaunchedEffect(Unit) { focusRequester.requestFocus() }
            if (players.isEmpty()) {
                // With no players, this text replaces the list, and CLOSE is the only choice left.
                AppText("No available saved players. Create a queue name instead.", color = ScoreboardTheme.accentOrange)
            } else {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Player names are passed with translate = false, unlike the fixed labels. A
                    // click confirms that row's own index.
                    players.forEachIndexed { index, player ->
                        ScoreboardPopupButton(player.name, { onConfirm(index) }, index == selectedIndex, translate = false)
                    }
                }
            }
        },
        modifier = Modifier.focusRequester(focusRequester)
            .onPreviewKeyEvent(DpadKeyHandler(selectedIndex, leftKey, rightKey, backKey, players, onDismiss, onIndexChange) { onConfirm(players.indexOf(it)) })
            .focusable(),
        containerColor = ScoreboardTheme.surfaceLight,
        tonalElevation = 0.dp,
    )
}

/** Asks before the frame ends early. */
@Composable
fun EndFrameDialog(
    confirmed: Boolean,
    leftKey: Int?,
    rightKey: Int?,
    backKey: Int?,
    onCheckedChange: (Boolean) -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Focus is asked for from the content, in the dialog's own window (see PlayerListDialog).
    val focusRequester = remember { FocusRequester() }
    // The single confirmed flag decides both highlights: END FRAME is highlighted when it is
    // checked and CANCEL when it is not. The caller holds the flag and changes it through
    // onCheckedChange, which both the Checkbox and KeyEventHandler receive.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { ScoreboardPopupButton("END FRAME", onConfirm, confirmed) },
        dismissButton = { ScoreboardPopupButton("CANCEL", onDismiss, !confirmed) },
        title = { AppText("END FRAME?", color = ScoreboardTheme.accentGreen, fontFamily = ScoreboardTheme.barlowSemiCondensedBold) },
        text = {
            LaunchedEffect(Unit) { focusRequester.requestFocus() }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Ticking the box only reports the new value. The highlight moves once the caller
                // passes that value back as confirmed.
                Checkbox(confirmed, onCheckedChange)
                AppText("The player ahead wins the frame.", color = ScoreboardTheme.accentBlue)
            }
        },
        modifier = Modifier.focusRequester(focusRequester)
            .onPreviewKeyEvent(KeyEventHandler(leftKey, rightKey, backKey, onCheckedChange, confirmed, onDismiss, onConfirm))
            .focusable(),
        containerColor = ScoreboardTheme.surfaceLight,
        tonalElevation = 0.dp,
    )
}

/** Picks a saved player for the queue, or opens the new-name dialog. */
@Composable
fun PlayerSelectDialog(players: List<Player>, onSelect: (Long) -> Unit, onAddNew: () -> Unit, onDismiss: () -> Unit) {
    // Unlike the list dialogs, this one sets no focus requester or key handler of its own. The
    // saved players are listed by AddQueuePlayerDialogContent, which receives onSelect.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { ScoreboardPopupButton("NEW NAME", onAddNew) },
        dismissButton = { ScoreboardPopupButton("CANCEL", onDismiss) },
        title = { AppText("ADD TO QUEUE", color = ScoreboardTheme.accentGreen, fontFamily = ScoreboardTheme.barlowSemiCondensedBold) },
        text = { AddQueuePlayerDialogContent(players, onSelect) },
        containerColor = ScoreboardTheme.surfaceLight,
        tonalElevation = 0.dp,
    )
}

/** A queue name typed in; it becomes a guest player. */
@Composable
fun NewPlayerDialog(name: String, onValueChange: (String) -> Unit, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // The field shows name and reports each edit through onValueChange, so the caller owns the
    // text. ADD calls onConfirm without the name, which the caller already holds.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { ScoreboardPopupButton("ADD", onConfirm) },
        dismissButton = { ScoreboardPopupButton("CANCEL", onDismiss) },
        title = { AppText("NEW QUEUE NAME", color = ScoreboardTheme.accentGreen, fontFamily = ScoreboardTheme.barlowSemiCondensedBold) },
        text = { OutlinedTextField(name, onValueChange, singleLine = true, modifier = Modifier.testTag("new-player-name")) },
        containerColor = ScoreboardTheme.surfaceLight,
        tonalElevation = 0.dp,
    )
}

/**
 * Fills the whole available area with the app background colour and has no content.
 */
@Composable
fun ScoreboardBackground() {
    Box(Modifier.fillMaxSize().background(AppColors.background))
}

/**
 * END ALL GAMES: with a leader the frame ends at once (GO HOME leaves the table, NEXT PLAYER goes
 * on); level scores ask SELECT WINNER first, remembering the choice in [pendingWinner].
 */
class EndAllGamesHandler(
    private val matchState: MatchState,
    private val onGoHome: (Int) -> Unit,
    private val onNextPlayer: (Int) -> Unit,
    private val pendingWinner: MutableState<SelectionPhase>,
    private val selectedWinner: MutableState<Int?>,
    private val showEndAllGamesDialog: MutableState<Boolean>,
    private val showSelectWinnerDialog: MutableState<Boolean>,
) : (EndAllGamesAction) -> Unit {
    /**
     * The END ALL GAMES dialog closes first, whichever branch follows.
     */
    override fun invoke(action: EndAllGamesAction) {
        showEndAllGamesDialog.value = false
        // A leader of 0 marks level scores: 60–20 gives 1, 20–60 gives 2 and 35–35 gives 0.
        val leader = when {
            matchState.player1Score > matchState.player2Score -> 1
            matchState.player2Score > matchState.player1Score -> 2
            else -> 0
        }
        // The chosen path is stored before the branch, even when a leader is already known. SECOND
        // goes with GO HOME and THIRD with NEXT PLAYER.
        pendingWinner.value = if (action == EndAllGamesAction.GO_HOME) SelectionPhase.SECOND else SelectionPhase.THIRD
        when {
            // On a tie nothing ends yet: player 1 is preselected and SELECT WINNER opens. For
            // example, 35–35 with GO_HOME leaves pendingWinner at SECOND and opens the dialog,
            // while 60–20 with NEXT_PLAYER calls onNextPlayer(1) at once.
            leader == 0 -> { selectedWinner.value = 1; showSelectWinnerDialog.value = true }
            action == EndAllGamesAction.GO_HOME -> onGoHome(leader)
            else -> onNextPlayer(leader)
        }
    }
}

/** SELECT WINNER of a level frame that is ended: the chosen player wins and play goes on. */
class FrameWinnerHandler(
    private val isFreeBall: Boolean,
    private val matchState: MatchState,
    private val onNextPlayer: (Int) -> Unit,
    private val onGoHome: (Int) -> Unit,
    private val onEndFrame: () -> Unit,
    private val showFrameWinnerDialog: MutableState<Boolean>,
) : (Int) -> Unit {
    /**
     * The dialog closes before the winner is reported, and the winner is always passed to
     * onNextPlayer.
     */
    override fun invoke(winner: Int) {
        showFrameWinnerDialog.value = false
        onNextPlayer(winner)
    }
}

/** The actions with the ball-history button turned into [onToggle]. */
fun withLayoutToggle(actions: AdaptiveScoreboardActions, onToggle: () -> Unit): AdaptiveScoreboardActions =
    AdaptiveScoreboardActions(
        actions.selectPlayer, actions.score, actions.foul, actions.freeBall, actions.hideRed, actions.undo, actions.addQueue,
        onToggle, actions.next, actions.finish, actions.switchPlayer, actions.removeQueue, actions.moveQueue, actions.dismissHistory,
    )

/** The leave dialog's keys (KeyEventHandler): enter confirms while GO HOME is picked. */
fun confirmGoHomeDialogKeyHandler(
    isFree: Int?,
    isWide: Int?,
    isDark: Int?,
    onDpadLeft: (Int) -> Unit,
    showLabel: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
): (androidx.compose.ui.input.key.KeyEvent) -> Boolean =
    KeyEventHandler(isFree, isWide, isDark, { goHome -> onDpadLeft(if (goHome) 1 else 0) }, showLabel, onDismiss, onConfirm)

/**
 * The scoreboard beside the starter one: the live values (pair code, status, time, clock) over
 * the players, balls, actions and queue (QuickMatchScoreboard), then the all-time records.
 */
@Composable
fun Scoreboard(
    state: MatchState,
    time: String,
    clock: String,
    pairCode: String,
    status: String,
    tableSize: SnookerTableSize,
    isFreeBall: Boolean,
    isCompact: Boolean,
    actions: AdaptiveScoreboardActions,
    version: Int,
) {
    // Spacing is read from the LocalDimens composition local, so the padding and header gaps
    // follow whatever dimensions the screen provides.
    val dimens = app.tvimage.LocalDimens.current
    // The column fills the screen and has three items: the header row, the match, and the records.
    androidx.compose.foundation.lazy.LazyColumn(
        Modifier.fillMaxSize().background(AppColors.background).testTag("adaptive-scoreboard"),
        contentPadding = androidx.compose.foundation.layout.PaddingValues(dimens.spacing),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(dimens.spacing)) {
                RuntimeStateText(pairCode, AppColors.textSecondary, 14.sp)
                // The weighted spacer takes up the free width, which keeps the pair code at the
                // left and the status, time and clock at the right.
                androidx.compose.foundation.layout.Spacer(Modifier.weight(1f))
                RuntimeStateText(status, AppColors.textSecondary, 14.sp)
                RuntimeStateText(time, AppColors.textSecondary, 14.sp)
                RuntimeStateText(clock, AppColors.textSecondary, 14.sp)
            }
        }
        // QuickMatchScoreboard receives the actions and the version unchanged.
        item { QuickMatchScoreboard(state, tableSize, actions, version) }
        item { AdaptiveScoreboardItem(state) }
    }
}
