/*
 * Resets remote mappings in two steps. One DataStore edit runs ResetSettingsPreferences on the
 * mutable preferences, then the view model's UI state receives a non-error confirmation message.
 */
package app.settings2

import androidx.datastore.preferences.core.edit
import app.settings.ResetSettingsPreferences
import app.settings.DataStoreHolder.Companion.dataStore
import kotlinx.coroutines.flow.update

internal class ResetRemoteMappings(
    private val viewModel: SettingsViewModel,
) {
    suspend operator fun invoke() {
        val repository = viewModel.repository
        repository.dataStore.context.dataStore.edit {
            ResetSettingsPreferences(0, null).invoke(it, null)
        }

        // This runs only after edit has finished, so a thrown write error skips the success
        // message entirely.
        viewModel.uiState.update {
            it.copy(assignmentMessage = "Remote mappings reset to defaults", isAssignmentError = false)
        }
    }
}
