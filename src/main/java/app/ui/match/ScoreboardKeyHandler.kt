/*
 * Turns key presses on the scoreboard into match actions. ScoreboardKeyHandler is a callable that
 * a Compose key modifier can take. It first gives way to any open dialog, then tests the key code
 * against each action's keyboard and remote codes in a fixed order, and runs the first match on
 * key up. The dialog flags are MutableStates read at each event, while isMatchFinished and
 * matchState are fixed when the handler is built. The only state it writes directly is the three
 * dialog flags it opens.
 */
package app.ui.match

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import app.util2.Limit
import com.mivivex.snooker.data.model.Player
import com.mivivex.snooker.data.model.RemoteKeyDefaults
import com.mivivex.snooker.data.model.RemoteMappingAction

/**
 * The scoreboard's keys. The 33 codes are the settings' 15 remote codes (red, undo, end game, next
 * queue, add queue player, yellow to black, error, free ball, hide red, ball history) and 18
 * keyboard codes (red, undo, end game, next queue, add queue player, navigate left/right, close
 * popup, yellow to black, error, free ball, hide red, ball history). A remote action also answers
 * to its default remote key (RemoteKeyDefaults) while that key is not mapped to another action.
 * Actions run on key up; while a dialog is up the keys are left to it.
 */
class ScoreboardKeyHandler(
    private val remoteRed: Int?,
    private val remoteUndo: Int?,
    private val remoteEndGame: Int?,
    private val remoteNextQueue: Int?,
    private val remoteAddQueuePlayer: Int?,
    private val remoteYellow: Int?,
    private val remoteGreen: Int?,
    private val remoteBrown: Int?,
    private val remoteBlue: Int?,
    private val remotePink: Int?,
    private val remoteBlack: Int?,
    private val remoteError: Int?,
    private val remoteFreeBall: Int?,
    private val remoteHideRed: Int?,
    private val remoteBallHistory: Int?,
    private val keyboardRed: Int?,
    private val keyboardUndo: Int?,
    private val keyboardEndGame: Int?,
    private val keyboardNextQueue: Int?,
    private val keyboardAddQueuePlayer: Int?,
    private val keyboardNavigateLeft: Int?,
    private val keyboardNavigateRight: Int?,
    private val keyboardClosePopup: Int?,
    private val keyboardYellow: Int?,
    private val keyboardGreen: Int?,
    private val keyboardBrown: Int?,
    private val keyboardBlue: Int?,
    private val keyboardPink: Int?,
    private val keyboardBlack: Int?,
    private val keyboardError: Int?,
    private val keyboardFreeBall: Int?,
    private val keyboardHideRed: Int?,
    private val keyboardBallHistory: Int?,
    private val isMatchFinished: Boolean,
    private val onSwitchPlayer: () -> Unit,
    private val matchState: MatchState,
    private val onScorePlayer1: (Int) -> Unit,
    private val onScorePlayer2: (Int) -> Unit,
    private val onFoulPlayer: (Int) -> Unit,
    private val isFreeBall: Boolean,
    private val onEndFrame: () -> Unit,
    private val onReplayChosen: (Int) -> Unit,
    private val onPlayerConfirmed: (Int) -> Unit,
    private val players: List<Player>,
    private val onNextMatch: () -> Unit,
    private val onBack: () -> Unit,
    private val onScore: (BallColor) -> Unit,
    private val onUndo: () -> Unit,
    private val onFinish: () -> Unit,
    private val onNext: () -> Unit,
    private val gameMode: Limit,
    private val onHistory: () -> Unit,
    private val onRequestFoul: () -> Unit,
    private val onFreeBall: () -> Unit,
    private val onHideRed: () -> Unit,
    private val onSelectPlayer: (Int) -> Unit,
    private val showPlayerSelectDialog: MutableState<Boolean>,
    private val showNewPlayerDialog: MutableState<Boolean>,
    private val isCompact: MutableState<Boolean>,
    private val showEndAllGamesDialog: MutableState<Boolean>,
    private val showSelectWinnerDialog: MutableState<Boolean>,
    private val showFrameWinnerDialog: MutableState<Boolean>,
    private val showReplayGameDialog: MutableState<Boolean>,
    private val showPlayerListDialog: MutableState<Boolean>,
    private val showEndFrameDialog: MutableState<Boolean>,
    private val dialogInputEnabled: MutableState<Boolean>,
    private val endAllGamesChoice: MutableState<EndAllGamesAction>,
    private val selectedWinner: MutableState<Int?>,
    private val selectedFrameWinner: MutableState<Int>,
    private val replayChoice: MutableState<Int>,
    private val matchFinishedChoice: MutableState<MatchFinishedAction>,
    private val matchFinishedDismissed: MutableState<Boolean>,
    private val pendingWinner: MutableState<SelectionPhase>,
    private val selectedPlayerIndex: MutableState<Int>,
    private val endFrameConfirmed: MutableState<Boolean>,
    private val layoutVersion: MutableState<Int>,
    private val screenFocused: MutableState<Boolean>,
) : (KeyEvent) -> Boolean {
    // The return value tells Compose whether the event is consumed.
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val event = keyEvent.nativeKeyEvent
        // A finished frame that has not been dismissed counts as an open dialog here.
        val dialogShown = isMatchFinished || showPlayerSelectDialog.value || showNewPlayerDialog.value ||
            showEndAllGamesDialog.value || showSelectWinnerDialog.value || showFrameWinnerDialog.value ||
            showReplayGameDialog.value || showPlayerListDialog.value || showEndFrameDialog.value
        // Returning false leaves the event unconsumed, so it reaches the open dialog's own
        // handler.
        if (dialogShown) return false
        val code = event.keyCode
        // This list gathers every non-null remote code across all actions. matchesRemoteKey
        // receives it to decide whether a default key is still free for its own action.
        val assigned = arrayListOf(
            remoteRed, remoteUndo, remoteEndGame, remoteNextQueue, remoteAddQueuePlayer, remoteYellow, remoteGreen,
            remoteBrown, remoteBlue, remotePink, remoteBlack, remoteError, remoteFreeBall, remoteHideRed, remoteBallHistory,
        ).filterNotNullTo(ArrayList())
        val remoteMatches = matchesRemoteKey(code, assigned, true)

        // A null keyboard code never equals a key code, so an action without a keyboard mapping
        // answers only through the remote test. That test gets the action's default key from
        // RemoteKeyDefaults, or null when there is none.
        fun pressed(action: RemoteMappingAction, remote: Int?, keyboard: Int?): Boolean =
            code == keyboard || remoteMatches(remote, RemoteKeyDefaults.INSTANCE.mappings[action])

        // Branches are tested from the top and the first match wins, so a code mapped to both RED
        // and UNDO scores a red. The colour branches wrap onScore in a new lambda, while the
        // others hand over the callback itself.
        val run: (() -> Unit)? = when {
            pressed(RemoteMappingAction.RED, remoteRed, keyboardRed) -> { { onScore(BallColor.RED) } }
            pressed(RemoteMappingAction.YELLOW, remoteYellow, keyboardYellow) -> { { onScore(BallColor.YELLOW) } }
            pressed(RemoteMappingAction.GREEN, remoteGreen, keyboardGreen) -> { { onScore(BallColor.GREEN) } }
            pressed(RemoteMappingAction.BROWN, remoteBrown, keyboardBrown) -> { { onScore(BallColor.BROWN) } }
            pressed(RemoteMappingAction.BLUE, remoteBlue, keyboardBlue) -> { { onScore(BallColor.BLUE) } }
            pressed(RemoteMappingAction.PINK, remotePink, keyboardPink) -> { { onScore(BallColor.PINK) } }
            pressed(RemoteMappingAction.BLACK, remoteBlack, keyboardBlack) -> { { onScore(BallColor.BLACK) } }
            // The error key only opens the foul popup; the foul itself is recorded from there.
            pressed(RemoteMappingAction.ERROR, remoteError, keyboardError) -> onRequestFoul
            pressed(RemoteMappingAction.FREE_BALL, remoteFreeBall, keyboardFreeBall) -> onFreeBall
            pressed(RemoteMappingAction.HIDE_RED, remoteHideRed, keyboardHideRed) -> onHideRed
            pressed(RemoteMappingAction.UNDO, remoteUndo, keyboardUndo) -> onUndo
            pressed(RemoteMappingAction.BALL_HISTORY, remoteBallHistory, keyboardBallHistory) -> onHistory
            pressed(RemoteMappingAction.END_GAME, remoteEndGame, keyboardEndGame) -> onFinish
            // Before the frame is over, the next game asks to end this one first.
            pressed(RemoteMappingAction.NEXT_QUEUE, remoteNextQueue, keyboardNextQueue) ->
                if (matchState.isFinished) onNext else { { showEndFrameDialog.value = true } }
            // The starter scoreboard picks waiting players from the player list.
            pressed(RemoteMappingAction.ADD_QUEUE_PLAYER, remoteAddQueuePlayer, keyboardAddQueuePlayer) ->
                if (gameMode == Limit.STARTER) { { showPlayerListDialog.value = true } } else { { showPlayerSelectDialog.value = true } }
            // The navigation keys have keyboard codes only: left selects player 1 and right
            // selects player 2.
            code == keyboardNavigateLeft -> { { onSelectPlayer(1) } }
            code == keyboardNavigateRight -> { { onSelectPlayer(2) } }
            // The system back key is checked last, so mapping it to any action above takes it
            // over.
            code == AndroidKeyEvent.KEYCODE_BACK -> onBack
            else -> null
        }
        // An unmatched key returns false and stays available to other handlers.
        if (run == null) return false
        // A handled key is consumed on both key down and key up, but its action runs only on key
        // up. The repeated key-down events of a held key run nothing.
        if (event.action == AndroidKeyEvent.ACTION_UP) run()
        return true
    }
}
