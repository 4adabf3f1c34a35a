package app.settings

import com.mivivex.snooker.data.model.Match
import kotlinx.coroutines.flow.Flow

/**
 * Access to the saved matches; MatchDaoImpl runs each call on the database. Times are epoch
 * milliseconds.
 */
interface MatchDao {
    fun observeMatches(): Flow<List<Match>>

    suspend fun getAllMatches(): List<Match>

    suspend fun getByFrameId(frameId: String): Match?

    /** Highest match id stored so far, 0 with none. */
    suspend fun lastRemoteId(): Long

    /** Finished matches whose end lies in [from, to). */
    suspend fun getMatchesEndedBetween(from: Long, to: Long): List<Match>

    suspend fun getRecentMatches(limit: Int): List<Match>

    /** Matches with an id above [afterId], oldest first. */
    suspend fun getMatchesPage(afterId: Long, limit: Int): List<Match>

    suspend fun insertMatch(match: Match): Long

    /** Returns -1 when a match with the same frameId is already stored. */
    suspend fun insertMatchOrIgnore(match: Match): Long

    suspend fun insertMatches(matches: List<Match>)

    suspend fun updateMatch(match: Match)
}
