/*
 * Resets keyboard mappings in two steps. One DataStore edit runs ClearRemoteMappingKeys on the
 * mutable preferences, then the view model's UI state gets a non-error confirmation message.
 */
package app.settings2

import androidx.datastore.preferences.core.edit
import app.settings.ClearRemoteMappingKeys
import app.settings.DataStoreHolder.Companion.dataStore
import kotlinx.coroutines.flow.update

internal class ResetKeyboardMappings(
    private val viewModel: SettingsViewModel,
) {
    suspend operator fun invoke() {
        val repository = viewModel.repository
        repository.dataStore.context.dataStore.edit {
            ClearRemoteMappingKeys(0, null).invoke(it, null)
        }

        // This runs only after edit returns, so a failing edit throws before any success text
        // appears.
        viewModel.uiState.update {
            it.copy(assignmentMessage = "Keyboard mappings reset to defaults", isAssignmentError = false)
        }
    }
}
