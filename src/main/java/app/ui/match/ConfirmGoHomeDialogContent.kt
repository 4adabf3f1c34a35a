/*
 * Shows an AlertDialog with every slot left empty, used mainly as a key-event target. Its modifier
 * chain attaches a FocusRequester, a preview key handler built by confirmGoHomeDialogKeyHandler
 * from the parameters, and focusability. A LaunchedEffect then requests focus so key presses reach
 * that handler.
 */
package app.ui.match

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.Modifier
import androidx.compose.material3.AlertDialog
import androidx.compose.foundation.focusable
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.unit.dp

@Composable
private fun ConfirmGoHomeDialogContent(
    isFree: Int?,
    isWide: Int?,
    isDark: Int?,
    onDpadLeft: (Int) -> Unit,
    showLabel: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    val requester = remember { FocusRequester() }
    // focusRequester comes before focusable so the requester binds to the focus target that
    // focusable adds.
    val dialogFocusModifier = Modifier
        .focusRequester(requester)
        .onPreviewKeyEvent(
            remember(isFree, isWide, isDark, onDpadLeft, showLabel, onDismiss, onConfirm) {
                confirmGoHomeDialogKeyHandler(
                    isFree = isFree,
                    isWide = isWide,
                    isDark = isDark,
                    onDpadLeft = onDpadLeft,
                    showLabel = showLabel,
                    onDismiss = onDismiss,
                    onConfirm = onConfirm
                )
            }
        )
        .focusable()
    AlertDialog(onDismissRequest = onDismiss, text = { }, modifier = dialogFocusModifier, confirmButton = { }, dismissButton = { }, icon = null, title = { }, containerColor = ScoreboardTheme.surfaceLight, tonalElevation = 0.dp)
    // The requester is remembered, so this key stays stable and focus is requested once each time
    // the dialog enters composition.
    LaunchedEffect(requester) {
        requester.requestFocus()
    }
}
