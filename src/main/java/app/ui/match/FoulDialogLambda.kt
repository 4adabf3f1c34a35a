/*
 * Shows the foul points dialog and routes its input. A preview key handler on the dialog sees
 * D-pad events before its children do, while the row of foul values and the close button handle
 * direct selection.
 */
package app.ui.match

import androidx.compose.foundation.focusable
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.unit.dp

@Composable
internal fun FoulDialogLambda(
    ballId: Int,
    points: Int?,
    extraPoints: Int?,
    penaltyPoints: Int?,
    fouls: List<Int>,
    onDismiss: () -> Unit,
    onSelect: (Int) -> Unit,
    onConfirm: (Int) -> Unit,
) {
    // Remembered so the same requester survives recomposition; it is attached to the dialog and
    // also handed to the points row.
    val focusRequester = remember { FocusRequester() }
    // confirmButton is empty, so a confirm can only come from the points row or from the key
    // handler.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = { FoulDialogCloseButton(onDismiss, ballId, fouls)() },
        title = { FoulPointsLabelLambda() },
        text = { FoulPointsRow(focusRequester, fouls, onConfirm, ballId) },
        modifier = Modifier
            .focusRequester(focusRequester)
            .onPreviewKeyEvent(
                DpadKeyHandler(
                    ballId,
                    points,
                    extraPoints,
                    penaltyPoints,
                    fouls,
                    onDismiss,
                    onSelect,
                    { onConfirm(it as Int) },
                )
            ).focusable(),
        containerColor = ScoreboardTheme.surfaceLight,
        tonalElevation = 0.dp,
    )
}
