/*
 * Writes a settings backup to the chosen Uri and reports the result in the view model's UI state.
 * Building the data, reading the version name, serializing and writing all run inside one
 * runCatching. Any failure therefore ends as an error status message instead of propagating.
 */
package app.settings2

import android.net.Uri
import app.repository.BackupPayloadType
import kotlinx.coroutines.flow.update

internal suspend fun exportCoroutine(destination: Uri, settings: BackupPayloadType, viewModel: SettingsViewModel, fileName: String) {
    runCatching {
        val data = viewModel.backupRepository.export(settings)
        val versionName = runCatching {
            viewModel.context.packageManager
                .getPackageInfo(viewModel.context.packageName, 0).versionName ?: "unknown"
        }.getOrDefault("unknown")
        val json = viewModel.backupRepository.buildJson(settings, data, versionName)
        // A null stream becomes an exception here, so it reaches onFailure instead of being
        // reported as a success.
        viewModel.context.contentResolver.openOutputStream(destination)?.use { output ->
            output.write(json.toByteArray())
        } ?: throw IllegalStateException("Unable to open destination file")
    }.onSuccess {
        viewModel.uiState.update { current ->
            current.copy(backupMessage = "$fileName exported successfully", isBackupError = false)
        }
    }.onFailure { error ->
        viewModel.uiState.update { current ->
            current.copy(backupMessage = error.message ?: "Export failed", isBackupError = true)
        }
    }
}
