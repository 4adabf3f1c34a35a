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

/**
 * Foul dialog that routes D-pad keys through DpadKeyHandler before any child sees them.
 */
private class FoulDialogLambda(
    private val ballId: Int,
    private val points: Int?,
    private val extraPoints: Int?,
    private val penaltyPoints: Int?,
    private val fouls: List<Int>,
    private val onDismiss: () -> Unit,
    private val onSelect: (Int) -> Unit,
    private val onConfirm: (Int) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Remembered so the same requester survives recomposition. FoulPointsRow receives it too.
        val focusRequester = remember { FocusRequester() }
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = AppContainer.confirmButton,
            dismissButton = { FoulDialogCloseButton(onDismiss, ballId, fouls) },
            title = AppContainer.title,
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
                        onConfirm,
                    )
                ).focusable(),
            containerColor = ScoreboardTheme.surfaceLight,
            tonalElevation = 0.dp,
        )
    }
}
