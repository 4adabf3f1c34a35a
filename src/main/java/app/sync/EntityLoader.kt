/*
 * Fetches one tournament by its fixed id through the server's tournament repository.
 */
package app.sync


class EntityLoader(private val repository: LanSyncServer, private val tournamentId: Long) {
    suspend operator fun invoke() = repository.tournamentRepository.getTournament(tournamentId)
}
