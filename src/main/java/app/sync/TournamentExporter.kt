package app.sync

class TournamentExporter(private val repository: TournamentEditor, private val tournamentId: Long) {
    /**
     * A new TournamentPayload is built per call and read in one transaction.
     */
    suspend operator fun invoke() = repository.repo.withTransaction(TournamentPayload(repository, tournamentId)::invoke)
}
