/*
 * Sends the entire backup entry to the player import and returns that result.
 */
package app.sync

import app.repository.BackupImportData

internal suspend fun LanSyncServer.saveMatchCoroutine(matchEntry: BackupImportData) =
    dataBackupRepository.importPlayers(matchEntry)
