/*
 * Saves a finished match and updates what depends on it: the match row is inserted, both players'
 * stats are refreshed, the tournament records the result against the new id, and the live snapshot
 * is cleared. record returns the inserted id.
 */
package app.sync

import com.mivivex.snooker.data.model.LiveMatchSnapshot
import com.mivivex.snooker.data.model.Match

internal class MatchRecorder(
    private val player1Id: Long,
    private val player2Id: Long,
    private val player1Score: Int,
    private val player2Score: Int,
    private val startedAt: Long,
    private val endedAt: Long,
    private val durationSeconds: Long,
    private val winnerPlayerId: Long?,
    private val snapshot: LiveMatchSnapshot?,
    private val tournamentName: String,
    private val roundName: String,
    private val service: MatchRuntimeService,
) {
    suspend fun record(): Long {
        // The id slot is passed as 0 and the id returned by insert is used afterwards; break
        // values fall back to 0 without a snapshot, and updatedAt takes the end time.
        val match = Match(
            0L,
            this.player1Id,
            this.player2Id,
            this.player1Score,
            this.player2Score,
            this.startedAt,
            this.endedAt,
            this.durationSeconds,
            this.winnerPlayerId,
            false,
            snapshot?.highestBreakPlayer1 ?: 0,
            snapshot?.highestBreakPlayer2 ?: 0,
            snapshot?.highestBreakInMatch ?: 0,
            tournamentName = this.tournamentName,
            roundName = this.roundName,
            updatedAt = this.endedAt,
        )
        val insertedId = service.matchRepository.insert(match)
        // Refresh the stats of both players: first the one in winnerPlayerId, then the other one.
        service.playerRepository.refreshStats(this.winnerPlayerId ?: this.player2Id)
        // E.g. player1Id 5, player2Id 9, winnerPlayerId 5 gives 9; any other winnerPlayerId gives 5.
        val newStreakPlayerId = if (this.winnerPlayerId != null && this.winnerPlayerId == this.player1Id) {
            this.player2Id
        } else {
            this.player1Id
        }
        service.playerRepository.refreshStats(newStreakPlayerId)
        // This call must follow the insert because it needs insertedId.
        service.tournamentRepository.recordMatchResult(this.winnerPlayerId, false, insertedId, null)
        // The snapshot is cleared last, so an exception in an earlier step leaves it in place.
        service.liveMatchSnapshotRepository.clear()
        return insertedId
    }
}
