/*
 * Saves the chosen language through the repository, then reports it by setting the assignment
 * message in the settings UI state.
 */
package app.settings2

import kotlinx.coroutines.flow.update

class LanguageUpdateTask(
    private val viewModel: SettingsViewModel,
    private val languageCode: String,
) {
    suspend fun run() {
        // Any code outside en, fr and ar, such as "de", is saved as "en".
        val safeLanguage = if (languageCode in setOf("en", "fr", "ar")) languageCode else "en"
        viewModel.repository.setLanguage(safeLanguage)
        viewModel.uiState.update { it.copy(assignmentMessage = "Language updated") }
    }
}
