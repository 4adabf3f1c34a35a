package app.sync

import com.mivivex.snooker.data.model.Match

/**
 * Reads all matches, keeps those accepted by [TrackableMatchPredicate], sorts them and returns at most [limit].
 */
class PagedListContinuation(
    private val owner: LanSyncServer,
    private val limit: Int,
) {
    /**
     * Sorting runs before take, so limit keeps the first matches in sorted order. A negative limit
     * throws.
     */
    suspend fun run(): List<Match> =
        owner.matchRepository.matchDao.getAllMatches()
            .asSequence()
            .filter(TrackableMatchPredicate(owner))
            .sortedWith(MatchSortComparator())
            .take(limit)
            .toList()
}
