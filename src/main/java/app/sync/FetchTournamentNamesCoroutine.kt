/*
 * Suspends until the tournament stream emits once, then returns that whole list.
 */
package app.sync

import kotlinx.coroutines.flow.first

internal suspend fun LanSyncServer.fetchTournamentNamesCoroutine() =
    tournamentRepository.observeTournaments().first()
