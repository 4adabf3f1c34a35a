/*
 * Shows the settings password prompt as a Material3 alert dialog that keeps no state of its own.
 * The caller holds the typed password and error text and passes them in. Edits go back out through
 * onPasswordChange, so the caller must store each new value and recompose for the field to change.
 * Back, outside taps and the dismiss button all call onDismiss. The confirm button and the text
 * slot both get onConfirm.
 */
package app.settings2

import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.tvimage.AppColors

class SettingsPasswordDialogBody(
    private val onDismiss: () -> Unit,
    private val onConfirm: () -> Unit,
    private val password: String,
    private val focusRequester: FocusRequester,
    private val error: String?,
    private val onPasswordChange: (String) -> Unit
) {

    @Composable
    operator fun invoke() {
        // Turning off the platform default width lets the dialog span the screen, so widthIn caps
        // it at 560dp; imePadding lifts it above the on-screen keyboard.
        val modifier = Modifier
            .widthIn(max = 560.dp)
            .imePadding()
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = { UnlockButtonContent(password, onConfirm).invoke() },
            modifier = modifier,
            // With the platform's default width the password field is measured without end under Robolectric.
            properties = DialogProperties(usePlatformDefaultWidth = false),
            dismissButton = { PasswordDismissButton(onDismiss) },
            icon = { LockIconComposable() },
            title = { SettingsTextComposables(0).Content() },
            text = { PasswordDialogContent(focusRequester, password, error, onPasswordChange, onConfirm) },
            containerColor = AppColors.Background
        )
    }
}
