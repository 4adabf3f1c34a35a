/*
 * Forwards the whole backup request to the player import and returns its result.
 */
package app.sync

import app.repository.BackupImportData

internal suspend fun LanSyncServer.saveListCoroutine(request: BackupImportData) =
    dataBackupRepository.importPlayers(request)
