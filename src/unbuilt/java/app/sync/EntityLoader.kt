package app.sync

import app.view.AppContainer

class EntityLoader(private val repository: AppContainer, private val tournamentId: Long) {
    /**
     * Returns getTournament's result as is, with no fallback or error.
     */
    suspend operator fun invoke() = repository.tournamentRepository.getTournament(tournamentId)
}
