package app.sync

import com.mivivex.snooker.data.model.Tournament

/** Syncs the given tournament by its id. */
class TournamentSyncContinuation(
    private val owner: LanSyncServer,
    private val tournament: Tournament,
) {
    suspend fun run() {
        // Only the id is used. The tournament's other fields are ignored.
        owner.tournamentRepository.syncTournament(tournament.id)
    }
}
