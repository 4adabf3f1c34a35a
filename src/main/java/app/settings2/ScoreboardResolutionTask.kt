/*
 * Saves the scoreboard display resolution to the preferences store, then reports the chosen label
 * as the settings assignment message.
 */
package app.settings2

import androidx.datastore.preferences.core.edit
import app.settings.AppPreferences
import app.settings.DataStoreHolder.Companion.dataStore
import com.mivivex.snooker.data.model.ScoreboardDisplayResolution
import kotlinx.coroutines.flow.update

class ScoreboardResolutionTask(
    private val viewModel: SettingsViewModel,
    private val resolutionRaw: String,
) {
    suspend fun run() {
        val resolution = ScoreboardDisplayResolution.fromRaw(resolutionRaw)
        // The stored value is rawValue from the parsed resolution, not resolutionRaw as it was
        // passed in.
        viewModel.repository.dataStore.context.dataStore.edit { it[AppPreferences.SCOREBOARD_DISPLAY_RESOLUTION_KEY] = resolution.rawValue }
        viewModel.uiState.update { it.copy(assignmentMessage = "Scoreboard display set to ${resolution.label}") }
    }
}
