package app.sync

/** Looks up a player by id. */
class FetchByIdContinuation(
    private val owner: LanSyncServer,
    private val key: Long,
) {
    /**
     * Returns whatever the repository yields for this id, with no extra checks.
     */
    suspend fun run() = owner.playerRepository.getPlayerById(key)
}
