/*
 * Reads a backup from the chosen Uri and imports the parts its type names, reporting the result in
 * the view model's UI state the way exportCoroutine does.
 */
package app.settings2

import android.net.Uri
import app.repository.BackupPayloadType
import kotlinx.coroutines.flow.update

internal suspend fun importCoroutine(source: Uri, settings: BackupPayloadType, viewModel: SettingsViewModel, fileName: String) {
    runCatching {
        val json = viewModel.context.contentResolver.openInputStream(source)?.use { input ->
            input.readBytes().decodeToString()
        } ?: throw IllegalStateException("Unable to open backup file")
        val parsed = viewModel.backupRepository.parse(json)
        val backup = viewModel.backupRepository
        when (settings) {
            BackupPayloadType.PLAYERS -> backup.importPlayers(parsed)
            BackupPayloadType.TOURNAMENTS -> backup.importTournaments(parsed)
            BackupPayloadType.FULL -> {
                backup.importPlayers(parsed)
                backup.importMatches(parsed)
                backup.importTournaments(parsed)
            }
        }
    }.onSuccess {
        viewModel.uiState.update { current ->
            current.copy(backupMessage = "$fileName imported successfully", isBackupError = false)
        }
    }.onFailure { error ->
        viewModel.uiState.update { current ->
            current.copy(backupMessage = error.message ?: "Import failed", isBackupError = true)
        }
    }
}
