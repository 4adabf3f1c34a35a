/*
 * Takes the current tournament snapshot, keeps only those with no club key, and orders them by
 * ascending id.
 */
package app.sync

import com.mivivex.snooker.data.model.Tournament
import kotlinx.coroutines.flow.first

internal suspend fun LanSyncServer.unclubbedTournamentsCoroutine(): List<Tournament> {
    return tournamentRepository.observeTournaments().first().filter { it.clubKey == null }.sortedBy { it.id }
}
