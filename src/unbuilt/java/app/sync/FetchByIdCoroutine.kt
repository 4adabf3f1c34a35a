/*
 * Fetches a single match by id through the shared match lookup.
 */
package app.sync

internal suspend fun LanSyncServer.fetchByIdCoroutine(id: Long) =
    matchLookup.getMatchById(id)
