package app.sync

import com.mivivex.snooker.data.model.LiveMatchSnapshot
import com.mivivex.snooker.data.model.Match

internal class MatchRecorder(
    private val resultId: Long,
    private val label: Long,
    private val bestOf: Int,
    private val frameCount: Int,
    private val startedAt: Long,
    private val tableId: Long,
    private val endedAt: Long,
    private val parentMatchId: Long?,
    private val snapshot: LiveMatchSnapshot?,
    private val tournamentName: String,
    private val roundName: String,
    private val service: MatchRuntimeService,
) {
    /**
     * Stores the result, refreshes both players' stats, reports it to the tournament and clears
     * the live snapshot.
     */
    suspend fun record(): Long {
        val match = Match(
            0L,
            this.resultId,
            this.label,
            this.bestOf,
            this.frameCount,
            this.startedAt,
            this.tableId,
            this.endedAt,
            this.parentMatchId,
            false,
            snapshot?.highestBreakPlayer1 ?: 0,
            snapshot?.highestBreakPlayer2 ?: 0,
            snapshot?.highestBreakInMatch ?: 0,
            tournamentName = this.tournamentName,
            roundName = this.roundName,
            updatedAt = this.tableId,
        )
        // Inserted with id 0; the returned id is what the tournament record and the caller get.
        val insertedId = service.matchRepository.insert(match)
        // Refresh the stats of both players: first the one in parentMatchId, then the other one.
        service.playerRepository.refreshStats(this.parentMatchId ?: this.label)
        // E.g. resultId 5, label 9, parentMatchId 5 gives 9; any other parentMatchId gives 5.
        val newStreakPlayerId = if (this.parentMatchId != null && this.parentMatchId == this.resultId) {
            this.label
        } else {
            this.resultId
        }
        service.playerRepository.refreshStats(newStreakPlayerId)
        service.tournamentRepository.recordMatchResult(this.parentMatchId, false, insertedId, null)
        // The snapshot is cleared only after the result is stored and reported.
        service.liveMatchSnapshotRepository.clear()
        return insertedId
    }
}
