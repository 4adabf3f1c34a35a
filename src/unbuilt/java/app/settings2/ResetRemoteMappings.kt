package app.settings2

import androidx.datastore.preferences.core.edit
import app.settings.ResetSettingsPreferences
import app.settings.settingsDataStore
import kotlinx.coroutines.flow.update

private class ResetRemoteMappings(
    private val viewModel: SettingsViewModel,
) {
    /**
     * Runs ResetSettingsPreferences inside a single data store edit. If the edit throws, the
     * success message is never posted.
     */
    suspend operator fun invoke() {
        val repository = viewModel.settingsRepository
        repository.dataSource.context.settingsDataStore.edit {
            ResetSettingsPreferences(it)
        }

        viewModel.mutableUiState.update {
            it.copy(assignmentMessage = "Remote mappings reset to defaults", isAssignmentError = false)
        }
    }
}
