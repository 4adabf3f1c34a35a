/*
 * Imports only the request's seasons, passing its replaceExisting flag straight through.
 */
package app.sync

import app.repository.BackupImportData

internal suspend fun LanSyncServer.saveListWithFlagCoroutine(request: BackupImportData) =
    dataBackupRepository.importSeasons(request.seasons, request.replaceExisting)
