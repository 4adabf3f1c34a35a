package app.sync

/** Looks up a tournament by id. */
class LookupByIdContinuation(
    private val owner: LanSyncServer,
    private val key: Long,
) {
    /**
     * Returns whatever the repository yields for this id, with no extra checks.
     */
    suspend fun run() = owner.tournamentRepository.getTournament(key)
}
