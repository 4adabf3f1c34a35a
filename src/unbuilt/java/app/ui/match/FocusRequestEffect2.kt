/*
 * Moves focus to a target once nothing else is claiming the screen.
 */
package app.ui.match

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

private suspend fun FocusRequestEffect2(
    ignoreFocus: Boolean,
    requester: FocusRequester,
    isDialogShown: MutableState<Boolean>,
    isMenuShown: MutableState<Boolean>,
    firstField: MutableState<Int>,
    secondField: MutableState<Int>,
    thirdField: MutableState<Int>,
    fourthField: MutableState<Int>,
    isFooterShown: MutableState<Boolean>,
    isKeypadShown: MutableState<Boolean>,
) {
    // Any shown dialog, menu, footer or keypad, any active score field, or a set ignoreFocus
    // blocks the request entirely; it is not retried here.
    if (!isDialogShown.value && !isMenuShown.value && !ScoreCell.isFirstFieldActive(firstField) &&
        !ScoreCell.isSecondFieldActive(secondField) &&
        !ScoreCell.isThirdFieldActive(thirdField) && !ScoreCell.isFourthFieldActive(fourthField) &&
        !isFooterShown.value &&
        !isKeypadShown.value && !ignoreFocus
    ) {
        // Wait one frame so the target is laid out before taking focus.
        withFrameNanos(MatchFilterPredicate.ignoreFrame)
        // If the calling coroutine is cancelled during the frame wait, this line never runs.
        requester.requestFocus()
    }
}
