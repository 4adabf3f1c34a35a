/*
 * Reads pending entries directly from the match repository's DAO and returns them.
 */
package app.sync

private suspend fun SyncPending(repository: LanSyncServer) =
    repository.matchRepository.matchDao.getPending()
