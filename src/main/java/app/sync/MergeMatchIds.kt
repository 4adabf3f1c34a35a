/*
 * Fetches players for the match ids together with the start and end tournament ids, passed as a
 * single id list.
 */
package app.sync

class MergeMatchIds(
    private val repository: LanSyncServer,
    private val startTournamentId: Long,
    private val endTournamentId: Long,
    private val matchIds: List<Long>,
) {

    suspend fun merge() = repository.playerRepository
        .getPlayersByIds(
            playerIds = matchIds + listOf(
                startTournamentId,
                endTournamentId,
            )
        )

}
