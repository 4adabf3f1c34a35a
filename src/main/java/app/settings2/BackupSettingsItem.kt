/*
 * Shows one row per BackupPayloadType, each with an Export and an Import button. A button stores
 * its callback index in pending and then launches the system picker. When the picker returns a
 * Uri, the launcher's result lambda calls backup[pending] with it, so pending must be set before
 * launch. Exports use indices 0 to 2 and imports 3 to 5, both in entry order. The optional backup
 * message below is coloured as an error when isBackupError is set.
 */
package app.settings2

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material.icons.outlined.Upload
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.repository.BackupPayloadType
import app.tvimage.AppColors
import app.tvimage.AppComponents
import text.template.AppText

/**
 * The backup section: the players, the tournaments or everything exported to a file the system's
 * picker creates, or imported from one it opens. backup holds the six callbacks in the order
 * export players, tournaments, all, then import the same; the last result shows below.
 */
@Composable
internal fun LazyItemScope.BackupSettingsItem(uiState: SettingsUiState, backup: List<(Uri) -> Unit>) {
    // The callback the picker's answer goes to.
    var pending by rememberSaveable { mutableIntStateOf(0) }
    // A cancelled picker gives a null Uri, so no callback runs. pending is kept with
    // rememberSaveable, so the index survives the activity being recreated while the picker is
    // open.
    val export = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/json")) { uri -> uri?.let(backup[pending]) }
    val import = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri -> uri?.let(backup[pending]) }
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        AppComponents.SettingsNote(title = "Backup", detail = "Save players, tournaments and results to a file, or bring them back from one.")
        // The entry order PLAYERS, TOURNAMENTS, FULL fixes the label and the callback indices. For
        // Tournaments, index 1 exports through backup[1] and imports through backup[4].
        BackupPayloadType.entries.forEachIndexed { index, type ->
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                // The labels are picked by position, so they must stay in the enum's entry order.
                AppText(listOf("Players", "Tournaments", "Everything")[index], Modifier.weight(1f), AppColors.text, style = MaterialTheme.typography.titleMedium)
                // The suggested file name comes from the raw value, for example
                // players-backup.json. The user can rename it in the picker.
                AppActionButton(
                    "Export",
                    { pending = index; export.launch("${type.rawValue}-backup.json") },
                    Modifier.testTag("export-${type.rawValue}"),
                    icon = Icons.Outlined.Upload,
                )
                // Only JSON documents are offered in the open picker.
                AppActionButton(
                    "Import",
                    { pending = 3 + index; import.launch(arrayOf("application/json")) },
                    Modifier.testTag("import-${type.rawValue}"),
                    icon = Icons.Outlined.Download,
                )
            }
        }
        // Nothing is shown until a backup or restore has set a message.
        uiState.backupMessage?.let { message ->
            AppText(
                message,
                Modifier.semantics(mergeDescendants = false, properties = PoliteLiveRegionSemantics),
                color = if (uiState.isBackupError) AppColors.error else AppColors.text,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
