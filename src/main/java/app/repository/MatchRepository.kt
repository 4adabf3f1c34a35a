package app.repository

import app.settings.MatchDao
import app.sync.TabletQuickMatchSessionHistory
import com.mivivex.snooker.data.model.LiveMatchSnapshot
import com.mivivex.snooker.data.model.Match
import kotlinx.coroutines.flow.Flow
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MatchRepository(
    val matchDao: MatchDao
) {
    fun observeMatches(): Flow<List<Match>> = matchDao.observeMatches()

    suspend fun saveMatch(match: Match): Long {
        val frameId = match.frameId
        // Without a frame id, no duplicate check is possible.
        if (frameId == null) return matchDao.insertMatch(match)

        // -1 means a match for this frame already exists
        val insertedId = matchDao.insertMatchOrIgnore(match)
        if (insertedId != -1L) return insertedId

        // Return the stored match's id instead; throws if none is found.
        return matchDao.getByFrameId(frameId)?.id
            ?: error("Unable to save this frame.")
    }

    suspend fun allMatches(): List<Match> = matchDao.getAllMatches()

    suspend fun findByFrameId(frameId: String): Match? = matchDao.getByFrameId(frameId)

    /** Matches with an id above [afterId], oldest first, at most [limit]. */
    suspend fun getMatchesPage(afterId: Long, limit: Int): List<Match> = matchDao.getMatchesPage(afterId, limit)

    /** The most recently finished matches, newest first. */
    suspend fun recent(limit: Int): List<Match> = matchDao.getRecentMatches(limit)

    /**
     * Matches finished on the business day [date] (yyyy-MM-dd): from the day's cutoff (the
     * earlier of start and end, in minutes of the day) to the same time on the next day.
     */
    suspend fun matchesOn(date: String, businessDayStart: Int, businessDayEnd: Int): List<Match> {
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }.parse(date)
            ?: return emptyList()
        val cutoff = minOf(businessDayStart.coerceIn(0, 1439), businessDayEnd.coerceIn(0, 1439))
        val from = Calendar.getInstance().apply {
            time = day
            set(Calendar.HOUR_OF_DAY, cutoff / 60)
            set(Calendar.MINUTE, cutoff % 60)
        }
        val to = (from.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }
        return matchDao.getMatchesEndedBetween(from.timeInMillis, to.timeInMillis)
    }

    /** Matches finished during a table session, from its start to its end (or now while it runs). */
    suspend fun matchesForSession(session: TabletQuickMatchSessionHistory): List<Match> {
        val startedAt = session.sessionStartedAt ?: return emptyList()
        return matchDao.getMatchesEndedBetween(startedAt, session.sessionEndedAt?.plus(1) ?: Long.MAX_VALUE)
    }

    /**
     * Saves a finished quick match; the breaks come from the live [snapshot] when there is one.
     */
    suspend fun recordQuickMatch(
        player1Id: Long,
        player2Id: Long,
        player1Score: Int,
        player2Score: Int,
        startedAt: Long,
        endedAt: Long,
        durationSeconds: Long,
        winnerPlayerId: Long?,
        snapshot: LiveMatchSnapshot?,
        notes: String,
        tableSize: String,
    ): Long = saveMatch(
        Match(
            player1Id = player1Id,
            player2Id = player2Id,
            player1Score = player1Score,
            player2Score = player2Score,
            startedAt = startedAt,
            endedAt = endedAt,
            durationSeconds = durationSeconds,
            winnerPlayerId = winnerPlayerId,
            isDraw = winnerPlayerId == null,
            player1HighestBreak = snapshot?.highestBreakPlayer1 ?: 0,
            player2HighestBreak = snapshot?.highestBreakPlayer2 ?: 0,
            matchHighestBreak = snapshot?.highestBreakInMatch ?: 0,
            matchType = notes,
            tableSize = tableSize,
            updatedAt = endedAt,
        )
    )
}
