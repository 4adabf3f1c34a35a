package app.ui.match

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.navigation.NavHostController
import app.settings2.DigitFilterOrErrorMapper
import app.settings2.SettingsPasswordDialog
import app.settings2.SettingsScreen
import app.settings2.SettingsUiState
import app.settings2.SettingsViewModel
import app.util.AppUtils

/**
 * The settings route: the password dialog until DialogActions accepts the typed code, then the
 * settings screen. The unlock flag, the typed digits and the error survive recreation.
 */
@Composable
fun SettingsPlayerSlot(state: State<SettingsUiState>, navController: NavHostController, viewModel: SettingsViewModel) {
    val isAuthed = rememberSaveable { mutableStateOf<Any?>(false) }
    val pwdInput = rememberSaveable { mutableStateOf<Any?>("") }
    val pwdError = rememberSaveable { mutableStateOf<Any?>(null) }
    if (isAuthed.value == true) {
        val app = AppUtils.appInstance
        SettingsScreen(state.value, viewModel, app.getSessionStore(), app.getPresenceStore()) { navController.popBackStack() }
    } else {
        // Typing keeps the digits (16 at most) and clears the last error.
        val unlockLambda = remember(pwdInput, pwdError) {
            DigitFilterOrErrorMapper(0) { value -> pwdInput.value = value; pwdError.value = null }
        }
        val checkLambda = remember(pwdInput, isAuthed, pwdError) { DialogActions(pwdInput, isAuthed, pwdError, 2) }
        SettingsPasswordDialog(pwdInput.value as String, { unlockLambda(it) }, pwdError.value as String?, checkLambda) {
            navController.popBackStack()
        }
    }
}
