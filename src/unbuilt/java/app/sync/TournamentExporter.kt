package app.sync

class TournamentExporter(private val repository: TournamentEditor, private val tournamentId: Long) {
    /**
     * A new TournamentPayload is built per call; repo.tournament decides when it runs.
     */
    suspend operator fun invoke() = repository.repo.tournament(TournamentPayload(repository, tournamentId)::invoke)
}
