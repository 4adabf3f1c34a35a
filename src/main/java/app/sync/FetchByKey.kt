/*
 * Looks up a tournament by key through the server's tournament repository.
 */
package app.sync

private suspend fun FetchByKey(repository: LanSyncServer, key: String) =
    repository.tournamentRepository.findByKey(key)
