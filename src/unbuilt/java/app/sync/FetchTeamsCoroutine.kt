/*
 * Takes one snapshot from the seasons flow of the shared data flows.
 */
package app.sync

import kotlinx.coroutines.flow.first

internal suspend fun LanSyncServer.fetchTeamsCoroutine() =
    dataFlows.seasons.first()
