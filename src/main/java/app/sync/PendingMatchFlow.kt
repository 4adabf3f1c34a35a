/*
 * Keeps the pending ids whose stored match the server counts as scored, in the order getAllMatches
 * returns them; an empty set skips the database read.
 */
package app.sync

internal class PendingMatchFlow(
    private val pendingIds: Set<Long>,
    private val source: LanSyncServer,
) {
    suspend fun flow(): List<Long> {
        val ids = pendingIds.toSet()
        if (ids.isEmpty()) return emptyList()
        return source.matchRepository.matchDao.getAllMatches()
            .asSequence()
            .filter { it.id in ids }
            .filter(TrackableMatchPredicate(source)::checkTrackable)
            .map { it.id }
            .toList()
    }
}
