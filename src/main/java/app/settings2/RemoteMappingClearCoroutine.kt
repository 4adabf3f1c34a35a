/*
 * Clears one action's button assignment by storing null in the repository: the remote map for a
 * REMOTE source, the keyboard map otherwise. It then posts a confirmation message into the view
 * model's UI state flow and clears the error flag.
 */
package app.settings2

import com.mivivex.snooker.data.model.RemoteMappingAction

internal suspend fun RemoteMappingClearCoroutine(source: InputMode2, viewModel: SettingsViewModel, mappingAction: RemoteMappingAction) {
    val repository = viewModel.repository
    if (source == InputMode2.REMOTE) {
        repository.setRemoteMapping(mappingAction, null)
    } else {
        repository.setKeyboardMapping(mappingAction, null)
    }
    val flow = viewModel.uiState
    var current: SettingsUiState
    // Retry until the state update is applied atomically.
    do {
        current = flow.value
        // For a KEYBOARD source this reads "Keyboard mapping cleared for " followed by the
        // action's label.
        val message = "${when (source) { InputMode2.REMOTE -> "Remote"; InputMode2.KEYBOARD -> "Keyboard" }} mapping cleared for ${viewModel.actionLabel(mappingAction)}"
    } while (!flow.compareAndSet(current, current.copy(assignmentMessage = message, isAssignmentError = false)))
}
