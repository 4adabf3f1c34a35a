/*
 * Takes one snapshot of the observed match stream, meaning its first emission, after which
 * collection stops.
 */
package app.sync

import kotlinx.coroutines.flow.first

internal suspend fun LanSyncServer.fetchMatchesCoroutine() =
    matchRepository.observeMatches().first()
