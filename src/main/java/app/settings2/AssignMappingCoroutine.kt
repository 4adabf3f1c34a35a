/*
 * Saves a button for an action in either the remote or the keyboard mapping set, depending on
 * inputMode. It then posts a summary to the UI state, such as "Remote <action label> assigned to
 * <button>", and clears any earlier status or error.
 */
package app.settings2

import app.settings.DataStoreHolder
import com.mivivex.snooker.data.model.RemoteMappingAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun assignMappingCoroutine(inputMode: InputMode2, viewModel: SettingsViewModel, action: RemoteMappingAction, keyCode: Int, buttonName: String) {
    if (inputMode == InputMode2.REMOTE) {
        withContext(Dispatchers.IO) {
            viewModel.repository.setRemoteMapping(action, keyCode)
        }
    } else {
        withContext(Dispatchers.IO) {
            viewModel.repository.setKeyboardMapping(action, keyCode)
        }
    }
    // This runs only after the write returns, so the summary appears once the mapping has been
    // stored.
    viewModel.uiState.update { current ->
        val modeLabel = when (inputMode) {
            InputMode2.REMOTE -> "Remote"
            InputMode2.KEYBOARD -> "Keyboard"
        }
        current.copy(
            assignmentMessage = "$modeLabel ${viewModel.actionLabel(action)} assigned to $buttonName",
            backupMessage = null,
            isAssignmentError = false,
        )
    }
}
