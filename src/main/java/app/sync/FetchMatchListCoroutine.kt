/*
 * Reads every match directly from the match DAO in one suspending query.
 */
package app.sync

import com.mivivex.snooker.data.model.Match

internal suspend fun LanSyncServer.fetchMatchListCoroutine(): List<Match> =
    matchRepository.matchDao.getAllMatches()
