package app.settings2

import androidx.datastore.preferences.core.edit
import app.settings.ClearRemoteMappingKeys
import app.settings.settingsDataStore
import kotlinx.coroutines.flow.update

private class ResetKeyboardMappings(
    private val viewModel: SettingsViewModel,
) {
    /**
     * Runs ClearRemoteMappingKeys inside a single data store edit. If the edit throws, the success
     * message is never posted.
     */
    suspend operator fun invoke() {
        val repository = viewModel.settingsRepository
        repository.dataSource.context.settingsDataStore.edit {
            ClearRemoteMappingKeys(it)
        }

        viewModel.mutableUiState.update {
            it.copy(assignmentMessage = "Keyboard mappings reset to defaults", isAssignmentError = false)
        }
    }
}
