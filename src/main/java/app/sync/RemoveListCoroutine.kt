/*
 * Forwards the whole backup request to the match import and returns its result.
 */
package app.sync

import app.repository.BackupImportData

internal suspend fun LanSyncServer.removeListCoroutine(request: BackupImportData) =
    dataBackupRepository.importMatches(request)
