/*
 * Passes the whole request to the player import, returning whatever that call yields.
 */
package app.sync

import app.repository.BackupImportData

internal suspend fun LanSyncServer.saveMatchesCoroutine(request: BackupImportData) =
    dataBackupRepository.importPlayers(request)
