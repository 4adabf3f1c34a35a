/*
 * Draws a snooker scoreboard screen and the dialogs laid over it, using state and callbacks that
 * the caller owns and passes in. The class only stores its constructor values; invoke() builds a
 * full-screen focusable Box whose preview key events go to a ScoreboardKeyHandler that receives
 * the same state holders, so key presses and on-screen dialogs read and write the same flags.
 * Inside the Box, three effects manage focus and a one-frame input block, one of three scoreboard
 * variants is chosen, and each dialog is drawn when its MutableState flag or isMatchFinished is
 * set. Dialog callbacks usually clear their own flag after forwarding to the caller's lambda,
 * which makes that dialog leave the next composition.
 */
package app.ui.match

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.onPreviewKeyEvent
import com.mivivex.snooker.data.model.Player
import com.mivivex.snooker.data.model.SnookerTableSize
import app.tvimage.LocalDimens
import app.util2.Limit
import text.template.localizedString

/**
 * Every MutableState here belongs to the caller and is written in place, so changes made here or
 * by the key handler show up in the caller's state as well.
 */
class ScoreboardScreenContent(
    val focusRequester: FocusRequester,
    val screenFocused: MutableState<Boolean>,
    val ballId01: Int?,
    val ballId02: Int?,
    val ballId03: Int?,
    val ballId04: Int?,
    val ballId05: Int?,
    val ballId06: Int?,
    val ballId07: Int?,
    val ballId08: Int?,
    val ballId09: Int?,
    val ballId10: Int?,
    val ballId11: Int?,
    val ballId12: Int?,
    val ballId13: Int?,
    val ballId14: Int?,
    val ballId15: Int?,
    val ballId16: Int?,
    val ballId17: Int?,
    val ballId18: Int?,
    val ballId19: Int?,
    val ballId20: Int?,
    val ballId21: Int?,
    val ballId22: Int?,
    val ballId23: Int?,
    val ballId24: Int?,
    val ballId25: Int?,
    val ballId26: Int?,
    val ballId27: Int?,
    val ballId28: Int?,
    val ballId29: Int?,
    val ballId30: Int?,
    val ballId31: Int?,
    val ballId32: Int?,
    val ballId33: Int?,
    val isMatchFinished: Boolean,
    val onUndo: () -> Unit,
    val matchState: MatchState,
    val onScorePlayer1: (Int) -> Unit,
    val onScorePlayer2: (Int) -> Unit,
    val onFoulPlayer: (Int) -> Unit,
    val isFreeBall: Boolean,
    val onEndFrame: () -> Unit,
    val onReplayChosen: (Int) -> Unit,
    val onPlayerConfirmed: (Int) -> Unit,
    val players: List<Player>,
    val onNextMatch: () -> Unit,
    val onResetFrame: () -> Unit,
    val onCancelFrame: (BallColor) -> Unit,
    val onBallSelect: () -> Unit,
    val onLaunch: () -> Unit,
    val onMenu: () -> Unit,
    val gameMode: Limit,
    val onExit: () -> Unit,
    val onRequestFoul: () -> Unit,
    val onCancel: () -> Unit,
    val onShowRules: () -> Unit,
    val onPlayerChosen: (Int) -> Unit,
    val showPlayerSelectDialog: MutableState<Boolean>,
    val showNewPlayerDialog: MutableState<Boolean>,
    val isCompact: MutableState<Boolean>,
    val showEndAllGamesDialog: MutableState<Boolean>,
    val showSelectWinnerDialog: MutableState<Boolean>,
    val showFrameWinnerDialog: MutableState<Boolean>,
    val showReplayGameDialog: MutableState<Boolean>,
    val showPlayerListDialog: MutableState<Boolean>,
    val showEndFrameDialog: MutableState<Boolean>,
    val dialogInputEnabled: MutableState<Boolean>,
    val endAllGamesChoice: MutableState<EndAllGamesAction>,
    val selectedWinner: MutableState<Int?>,
    val selectedFrameWinner: MutableState<Int>,
    val replayChoice: MutableState<Int>,
    val matchFinishedChoice: MutableState<MatchFinishedAction>,
    val matchFinishedDismissed: MutableState<Boolean>,
    val pendingWinner: MutableState<SelectionPhase>,
    val selectedPlayerIndex: MutableState<Int>,
    val endFrameConfirmed: MutableState<Boolean>,
    val layoutVersion: MutableState<Int>,
    val savedPlayers: List<Player>,
    val onPlayerSelected: (Player) -> Unit,
    val onAddPlayer: (String) -> Unit,
    val titleText: String,
    val subtitleText: String,
    val labelText: String,
    val footerText: String,
    val isFrameOver: Boolean,
    val tableSize: SnookerTableSize,
    val onBallPotted: (Int) -> Unit,
    val onBallMissed: (Int, Int) -> Unit,
    val preferWideLayout: MutableState<Boolean>,
    val statusText: MutableState<String>,
    val newPlayerName: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        // remember with no keys keeps one lambda across recompositions; it copies the focus node's
        // isFocused into screenFocused, which the key handler also receives.
        val onFocusChanged = remember {
            { focusState: FocusState -> screenFocused.value = focusState.isFocused }
        }
        // focusRequester comes before focusable so that requestFocus targets this node, and
        // onPreviewKeyEvent lets the handler see each key before any focused child does.
        val modifier = Modifier
            .fillMaxSize()
            .focusRequester(focusRequester)
            .onFocusChanged(onFocusChanged)
            .focusable()
            .onPreviewKeyEvent(
                ScoreboardKeyHandler(
                    ballId01, ballId02, ballId03, ballId04, ballId05, ballId06, ballId07, ballId08, ballId09,
                    ballId10, ballId11, ballId12, ballId13, ballId14, ballId15, ballId16, ballId17, ballId18,
                    ballId19, ballId20, ballId21, ballId22, ballId23, ballId24, ballId25, ballId26, ballId27,
                    ballId28, ballId29, ballId30, ballId31, ballId32, ballId33, isMatchFinished, onUndo,
                    matchState, onScorePlayer1, onScorePlayer2, onFoulPlayer, isFreeBall, onEndFrame,
                    onReplayChosen, onPlayerConfirmed, players, onNextMatch, onResetFrame, onCancelFrame,
                    onBallSelect, onLaunch, onMenu, gameMode, onExit, onRequestFoul, onCancel, onShowRules,
                    onPlayerChosen, showPlayerSelectDialog, showNewPlayerDialog, isCompact,
                    showEndAllGamesDialog, showSelectWinnerDialog, showFrameWinnerDialog, showReplayGameDialog,
                    showPlayerListDialog, showEndFrameDialog, dialogInputEnabled, endAllGamesChoice,
                    selectedWinner, selectedFrameWinner, replayChoice, matchFinishedChoice,
                    matchFinishedDismissed, pendingWinner, selectedPlayerIndex, endFrameConfirmed,
                    layoutVersion, screenFocused,
                )
            )

        Box(modifier) {
            // This effect runs on first composition and again each time isMatchFinished changes,
            // so the scoreboard takes focus at start and again when a finished match becomes
            // unfinished.
            LaunchedEffect(isMatchFinished) {
                if (!isMatchFinished) {
                    focusRequester.requestFocus()
                }
            }

            // Briefly block dialog input whenever one of these dialogs appears or disappears
            LaunchedEffect(
                showEndAllGamesDialog.value,
                showSelectWinnerDialog.value,
                showFrameWinnerDialog.value,
                showReplayGameDialog.value,
                isMatchFinished,
            ) {
                // OptionsDialog receives dialogInputEnabled.value, so the options dialogs get
                // false for the frame in which one of them opens, closes or the match ends; if a
                // key changes again mid-wait, the restarted effect sets false again and still ends
                // with true.
                dialogInputEnabled.value = false
                // withFrameNanos suspends until the next frame is produced, so the block lasts
                // exactly one frame.
                withFrameNanos { }
                dialogInputEnabled.value = true
            }

            // Return focus to the scoreboard once every dialog is closed
            LaunchedEffect(
                showPlayerSelectDialog.value,
                showNewPlayerDialog.value,
                showEndAllGamesDialog.value,
                showSelectWinnerDialog.value,
                showFrameWinnerDialog.value,
                showReplayGameDialog.value,
                showPlayerListDialog.value,
                showEndFrameDialog.value,
                isMatchFinished,
            ) {
                // All eight dialog flags are checked, including the two player dialogs that are
                // only drawn outside Limit.STARTER, so a true flag for either still keeps focus
                // away in that mode.
                val anyDialogShown = showPlayerSelectDialog.value || showNewPlayerDialog.value ||
                    showEndAllGamesDialog.value || showSelectWinnerDialog.value ||
                    showFrameWinnerDialog.value || showReplayGameDialog.value ||
                    showPlayerListDialog.value || showEndFrameDialog.value
                if (!isMatchFinished && !anyDialogShown) {
                    focusRequester.requestFocus()
                }
            }

            ScoreboardBackground()

            Box(Modifier.fillMaxSize()) {
                // Wide layout needs all three conditions; for example, a large screen with wide
                // layout preferred but textScale 1.15 still falls through to the other branch.
                val useWideLayout = LocalDimens.current.isLargeScreen &&
                    preferWideLayout.value &&
                    LocalDimens.current.textScale <= 1.1f

                // When the mode does not show the full scoreboard, the starter board is used, with
                // no-op lambdas for player selection, ball potted and ball missed.
                if (!gameMode.showsFullScoreboard()) {
                    // Reading these .value fields during composition subscribes invoke() to them,
                    // so a change to status, compact mode or layout version recomposes this
                    // branch.
                    val status = statusText.value
                    val compact = isCompact.value
                    val version = layoutVersion.value
                    val actions = AdaptiveScoreboardActions(
                        onPlayerChosen, onCancelFrame, onRequestFoul, onCancel, onShowRules, onBallSelect,
                        {}, onExit, onMenu, onLaunch, onUndo, { _ -> }, { _, _ -> },
                    )
                    // The toggle is keyed on the state objects rather than their values, so one
                    // lambda survives value changes; for example, compact false with version 3
                    // becomes compact true with version 4.
                    val onToggleLayout = remember(isCompact, layoutVersion) {
                        {
                            isCompact.value = !isCompact.value
                            layoutVersion.value += 1
                        }
                    }
                    renderStarterScoreboard(
                        matchState, titleText, status, subtitleText, labelText, footerText, compact, version,
                        withLayoutToggle(actions, onToggleLayout),
                    )
                } else if (useWideLayout) {
                    // Both Scoreboard branches pass the same arguments, so useWideLayout only
                    // decides which branch runs.
                    val status = statusText.value
                    val compact = isCompact.value
                    // This only sets the flag; the dialog itself is drawn further down, and only
                    // when gameMode is not Limit.STARTER.
                    val onOpenPlayerSelect = remember { { showPlayerSelectDialog.value = true } }
                    val actions = AdaptiveScoreboardActions(
                        onPlayerChosen, onCancelFrame, onRequestFoul, onCancel, onShowRules, onBallSelect,
                        onOpenPlayerSelect, onExit, onMenu, onLaunch, onUndo, onBallPotted, onBallMissed,
                    )
                    val onToggleLayout = remember(isCompact, layoutVersion) {
                        {
                            isCompact.value = !isCompact.value
                            layoutVersion.value += 1
                        }
                    }
                    Scoreboard(
                        matchState, titleText, status, subtitleText, labelText, tableSize,
                        isFreeBall, compact, withLayoutToggle(actions, onToggleLayout), layoutVersion.value,
                    )
                } else {
                    val status = statusText.value
                    val compact = isCompact.value
                    val onOpenPlayerSelect = remember { { showPlayerSelectDialog.value = true } }
                    val actions = AdaptiveScoreboardActions(
                        onPlayerChosen, onCancelFrame, onRequestFoul, onCancel, onShowRules, onBallSelect,
                        onOpenPlayerSelect, onExit, onMenu, onLaunch, onUndo, onBallPotted, onBallMissed,
                    )
                    val onToggleLayout = remember(isCompact, layoutVersion) {
                        {
                            isCompact.value = !isCompact.value
                            layoutVersion.value += 1
                        }
                    }
                    Scoreboard(
                        matchState, titleText, status, subtitleText, labelText, tableSize, isFreeBall, compact,
                        withLayoutToggle(actions, onToggleLayout), layoutVersion.value,
                    )
                }
            }

            // This dialog's visibility depends only on isMatchFinished; matchFinishedDismissed is
            // written here but not read in this function.
            if (isMatchFinished) {
                // Exactly one option is marked selected, the one equal to matchFinishedChoice; its
                // value is not changed here.
                val options = listOf(
                    DialogOption(
                        MatchFinishedAction.NEXT, "NEXT",
                        matchFinishedChoice.value == MatchFinishedAction.NEXT, true,
                    ),
                    DialogOption(
                        MatchFinishedAction.REPLAY, "REPLAY",
                        matchFinishedChoice.value == MatchFinishedAction.REPLAY, true,
                    ),
                )
                // This is not remembered, so a new lambda is built on each recomposition.
                val onSelect = { action: MatchFinishedAction ->
                    matchFinishedDismissed.value = true
                    if (action == MatchFinishedAction.REPLAY) {
                        // Replay does not start at once; it opens the replay dialog, which is
                        // drawn later in the Box and so sits above this one.
                        showReplayGameDialog.value = true
                    } else {
                        onNextMatch()
                    }
                }
                // Dismissing only records matchFinishedDismissed; the dialog stays while
                // isMatchFinished is true.
                val onDismiss = remember(matchFinishedDismissed) { { matchFinishedDismissed.value = true } }
                OptionsDialog(
                    "MATCH FINISHED", options, onSelect, onDismiss, dialogInputEnabled.value,
                    Modifier.align(Alignment.BottomCenter),
                )
            }

            if (showEndAllGamesDialog.value) {
                val options = listOf(
                    DialogOption(
                        EndAllGamesAction.GO_HOME, "GO HOME",
                        endAllGamesChoice.value == EndAllGamesAction.GO_HOME, true,
                    ),
                    DialogOption(
                        EndAllGamesAction.NEXT_PLAYER, "NEXT PLAYER",
                        endAllGamesChoice.value == EndAllGamesAction.NEXT_PLAYER, true,
                    ),
                )
                // The handler gets both score callbacks, both winner state holders and both dialog
                // flags, so picking an option here may close this dialog and open the
                // select-winner dialog.
                val onSelect = EndAllGamesHandler(
                    matchState, onScorePlayer1, onScorePlayer2, pendingWinner, selectedWinner,
                    showEndAllGamesDialog, showSelectWinnerDialog,
                )
                // Dismissing only hides the dialog; endAllGamesChoice keeps its value for the next
                // time it opens.
                val onDismiss = remember { { showEndAllGamesDialog.value = false } }
                OptionsDialog(
                    "END ALL GAMES", options, onSelect, onDismiss, dialogInputEnabled.value,
                    Modifier.align(Alignment.Center),
                )
            }

            if (showSelectWinnerDialog.value) {
                // Option ids 1 and 2 stand for the two players; when a player is null the label
                // falls back to the localized PLAYER 1 or PLAYER 2 string.
                val options = listOf(
                    DialogOption(
                        1, matchState.player1?.name ?: localizedString("PLAYER 1"),
                        selectedWinner.value == 1, false,
                    ),
                    DialogOption(
                        2, matchState.player2?.name ?: localizedString("PLAYER 2"),
                        selectedWinner.value == 2, false,
                    ),
                )
                // The handler is rebuilt only when one of these four keys changes, so it keeps
                // using the same pendingWinner and dialog flag objects it was built with.
                val onSelect = remember(selectedWinner, onFoulPlayer, onScorePlayer1, onScorePlayer2) {
                    SelectionChangeHandler2(
                        onFoulPlayer, onScorePlayer1, onScorePlayer2, selectedWinner, pendingWinner,
                        showSelectWinnerDialog,
                    )
                }
                val onDismiss = remember { { showSelectWinnerDialog.value = false } }
                OptionsDialog(
                    "SELECT WINNER", options, onSelect, onDismiss, dialogInputEnabled.value,
                    Modifier.align(Alignment.Center),
                )
            }

            // This dialog shares the "SELECT WINNER" title with the one above but is driven by its
            // own selectedFrameWinner and flag.
            if (showFrameWinnerDialog.value) {
                val options = listOf(
                    DialogOption(
                        1, matchState.player1?.name ?: localizedString("PLAYER 1"),
                        selectedFrameWinner.value == 1, false,
                    ),
                    DialogOption(
                        2, matchState.player2?.name ?: localizedString("PLAYER 2"),
                        selectedFrameWinner.value == 2, false,
                    ),
                )
                // FrameWinnerHandler is built anew on each recomposition and is given
                // onScorePlayer2 before onScorePlayer1 in its argument list.
                val onSelect = FrameWinnerHandler(
                    isFreeBall, matchState, onScorePlayer2, onScorePlayer1, onEndFrame, showFrameWinnerDialog,
                )
                val onDismiss = remember { { showFrameWinnerDialog.value = false } }
                OptionsDialog(
                    "SELECT WINNER", options, onSelect, onDismiss, dialogInputEnabled.value,
                    Modifier.align(Alignment.Center),
                )
            }

            if (showReplayGameDialog.value) {
                val options = listOf(
                    DialogOption(
                        1, matchState.player1?.name ?: localizedString("PLAYER 1"),
                        replayChoice.value == 1, false,
                    ),
                    DialogOption(
                        2, matchState.player2?.name ?: localizedString("PLAYER 2"),
                        replayChoice.value == 2, false,
                    ),
                )
                // The choice is stored, forwarded, and only then is the dialog closed; if
                // onReplayChosen throws, the flag stays true and the dialog remains.
                val onSelect = remember(replayChoice, onReplayChosen) {
                    { choice: Int ->
                        replayChoice.value = choice
                        onReplayChosen(choice)
                        showReplayGameDialog.value = false
                    }
                }
                val onDismiss = remember { { showReplayGameDialog.value = false } }
                OptionsDialog(
                    "REPLAY GAME", options, onSelect, onDismiss, dialogInputEnabled.value,
                    Modifier.align(Alignment.Center),
                )
            }

            if (showPlayerListDialog.value) {
                // The dialog only reports index changes; confirmation is a separate callback, so
                // moving the highlight never calls onPlayerConfirmed.
                val onIndexChange = remember { { index: Int -> selectedPlayerIndex.value = index } }
                // Keyed on onPlayerConfirmed so that a new caller lambda is picked up; the dialog
                // closes after the callback returns.
                val onConfirm = remember(onPlayerConfirmed) {
                    { index: Int ->
                        onPlayerConfirmed(index)
                        showPlayerListDialog.value = false
                    }
                }
                val onDismiss = remember { { showPlayerListDialog.value = false } }
                // The highlighted index comes from selectedPlayerIndex, which the key handler also
                // holds, so both can move the selection.
                PlayerListDialog(
                    selectedPlayerIndex.value, players, ballId21, ballId22, ballId23,
                    onIndexChange, onConfirm, onDismiss,
                )
            }

            if (showEndFrameDialog.value) {
                // The checkbox writes straight into endFrameConfirmed, and nothing here resets it,
                // so its value carries over to the next opening.
                val onCheckedChange = remember { { checked: Boolean -> endFrameConfirmed.value = checked } }
                val onConfirm = remember(onEndFrame) {
                    {
                        // onEndFrame runs whatever endFrameConfirmed holds; the checked value is
                        // only passed to EndFrameDialog for display.
                        onEndFrame()
                        showEndFrameDialog.value = false
                    }
                }
                val onDismiss = remember { { showEndFrameDialog.value = false } }
                EndFrameDialog(
                    endFrameConfirmed.value, ballId21, ballId22, ballId23, onCheckedChange, onConfirm, onDismiss,
                )
            }

            // Both player dialogs are skipped in Limit.STARTER even when their flags are true.
            if (gameMode != Limit.STARTER && showPlayerSelectDialog.value) {
                // first throws NoSuchElementException when no saved player has the given id; a
                // match is passed to onPlayerSelected as the whole Player.
                val onSelect = remember(onPlayerSelected) {
                    { playerId: Long ->
                        onPlayerSelected(savedPlayers.first { it.id == playerId })
                        showPlayerSelectDialog.value = false
                    }
                }
                val onAddNew = remember {
                    {
                        // The select dialog is closed and the name cleared before the new-player
                        // dialog opens, so the new dialog starts with an empty field rather than
                        // the last name typed.
                        showPlayerSelectDialog.value = false
                        newPlayerName.value = ""
                        showNewPlayerDialog.value = true
                    }
                }
                val onDismiss = remember { { showPlayerSelectDialog.value = false } }
                PlayerSelectDialog(savedPlayers, onSelect, onAddNew, onDismiss)
            }

            if (gameMode != Limit.STARTER && showNewPlayerDialog.value) {
                val onValueChange = remember { { name: String -> newPlayerName.value = name } }
                // The current name is passed as typed, empty or not, because nothing here checks
                // it; the dialog then closes, while newPlayerName keeps its text until onAddNew
                // clears it.
                val onConfirm = remember(onAddPlayer) {
                    {
                        onAddPlayer(newPlayerName.value)
                        showNewPlayerDialog.value = false
                    }
                }
                val onDismiss = remember { { showNewPlayerDialog.value = false } }
                // The text field reads and writes newPlayerName through onValueChange, so each
                // keystroke recomposes with the updated name.
                NewPlayerDialog(newPlayerName.value, onValueChange, onConfirm, onDismiss)
            }
        }
    }
}
