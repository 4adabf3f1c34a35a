/*
 * Reacts to a HOME or NEXT choice. When the scores differ, HOME calls onIncrement and NEXT calls
 * onDecrement with the leading player's number, 1 or 2, and then the dialog is hidden. When the
 * scores are level, the matching end phase and the TV-selected player are stored, the dialog is
 * hidden and the confirmation is shown.
 */
package app.ui.match

import androidx.compose.runtime.MutableState

class SelectionChangeHandler(
    val match: MatchState,
    val onIncrement: (Int) -> Unit,
    val onDecrement: (Int) -> Unit,
    val selectionState: MutableState<SelectionPhase>,
    val scoreState: MutableState<Player?>,
    val dialogVisible: MutableState<Boolean>,
    val confirmVisible: MutableState<Boolean>,
) : Function1<HomeOrNext, Unit> {
    override fun invoke(p1: HomeOrNext) {
        val selection = p1
        when (selection) {
            HomeOrNext.HOME -> {
                if (match.player1Score != match.player2Score) {
                    // Level scores never reach this branch, so the >= test yields 1 only when
                    // player 1 leads. For example, scores of 40 and 55 give 2. Only HOME routes
                    // the number through ScoreCell.clampedIndex.
                    onIncrement(ScoreCell.clampedIndex(if (match.player1Score >= match.player2Score) 1 else 2))
                    ScoreCell.setDialogVisible(dialogVisible, false)
                } else {
                    // On level scores, the dialog is hidden before the confirmation is shown, and
                    // the phase and player are set first so that both are in place when the
                    // confirmation appears.
                    selectionState.value = SelectionPhase.END_ALL_GO_HOME
                    scoreState.value = match.tvSelectedPlayer
                    ScoreCell.setDialogVisible(dialogVisible, false)
                    ScoreCell.setConfirmVisible(confirmVisible, true)
                }
            }
            HomeOrNext.NEXT -> {
                if (match.player1Score != match.player2Score) {
                    // NEXT passes the raw player number, without the clamping that HOME applies.
                    onDecrement(if (match.player1Score >= match.player2Score) 1 else 2)
                    ScoreCell.setDialogVisible(dialogVisible, false)
                } else {
                    selectionState.value = SelectionPhase.END_ALL_NEXT_PLAYER
                    scoreState.value = match.tvSelectedPlayer
                    ScoreCell.setDialogVisible(dialogVisible, false)
                    ScoreCell.setConfirmVisible(confirmVisible, true)
                }
            }
        }
    }
}
