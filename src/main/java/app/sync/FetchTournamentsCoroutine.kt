/*
 * Returns the first emission of the tournament stream as a one-off snapshot.
 */
package app.sync

import kotlinx.coroutines.flow.first

internal suspend fun LanSyncServer.fetchTournamentsCoroutine() =
    tournamentRepository.observeTournaments().first()
