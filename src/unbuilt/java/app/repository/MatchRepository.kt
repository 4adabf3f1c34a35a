package app.repository

import app.settings.MatchDaoImpl
import com.mivivex.snooker.data.model.Match
import kotlinx.coroutines.flow.Flow

class MatchRepository(
    private val matchDao: MatchDaoImpl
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
}
