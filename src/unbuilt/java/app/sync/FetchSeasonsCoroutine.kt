/*
 * Returns the first value emitted by the shared seasons flow as a snapshot.
 */
package app.sync

import kotlinx.coroutines.flow.first

internal suspend fun LanSyncServer.fetchSeasonsCoroutine() =
    dataFlows.seasons.first()
