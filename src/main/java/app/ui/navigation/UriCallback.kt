package app.ui.navigation

import android.net.Uri
import android.provider.OpenableColumns
import app.repository.BackupPayloadType
import app.settings2.SettingsViewModel

/**
 * One callback of the settings screen, picked by kind, in the order of the screen's parameters:
 * 0 to 2 export the players, the tournaments or everything to the chosen file, 3 to 5 import the
 * same from it, and 8 sets the language. Kinds 6 and 7 (table size, display resolution) are not
 * joined: no screen offers them, and the table size comes as an Int the store does not take.
 */
class UriCallback(private val viewModel: SettingsViewModel, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0, 1, 2 -> viewModel.exportBackup(value as Uri, BackupPayloadType.entries[kind], fileName(value))
            3, 4, 5 -> viewModel.importBackup(value as Uri, BackupPayloadType.entries[kind - 3], fileName(value))
            8 -> viewModel.setLanguage(value as String)
        }
    }

    /** The file's name as the picker shows it, else the Uri's last segment. */
    private fun fileName(uri: Uri): String =
        viewModel.context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri.lastPathSegment.orEmpty()
}
