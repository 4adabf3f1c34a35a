/*
 * Passes the backup payload to the data backup repository's tournament import.
 */
package app.sync

import app.repository.BackupImportData

private suspend fun SaveRecords(repository: LanSyncServer, payload: BackupImportData) =
    repository.dataBackupRepository.importTournaments(payload)
