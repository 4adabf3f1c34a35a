/*
 * Wraps the SettingsPasswordDialog call in an invokable class, passing its five arguments through
 * unchanged and in order.
 */
package app.settings2

import androidx.compose.runtime.Composable
import app.settings2.SettingsPasswordDialog

class SettingsPasswordDialogRestart(
    private val password: String,
    private val onPasswordChange: (String) -> Unit,
    private val error: String?,
    private val onConfirm: () -> Unit,
    private val onDismiss: () -> Unit
) {

    @Composable
    operator fun invoke() {
        SettingsPasswordDialog(password, onPasswordChange, error, onConfirm, onDismiss)
    }
}
