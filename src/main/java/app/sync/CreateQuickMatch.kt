package app.sync

import com.mivivex.snooker.data.model.Match
import com.mivivex.snooker.data.model.SnookerTableSize
import kotlinx.coroutines.flow.first
import org.json.JSONObject

/**
 * Records a finished quick match between two existing players, stamps their
 * last visits and hands the result to the table session.
 */
suspend fun createQuickMatch(
    service: LanSyncServer,
    player1Id: Long,
    player2Id: Long,
    player1Score: Int,
    player2Score: Int,
    startedAt: Long,
    endedAt: Long,
    durationSeconds: Long,
    winnerPlayerId: Long?,
    isDraw: Boolean,
    createdAt: Long
): JSONObject? {
    val player1 = service.playerRepository.getPlayerById(player1Id)
    val player2 = service.playerRepository.getPlayerById(player2Id)
    // If either player is unknown, nothing is saved or stamped and the caller gets null.
    if (player1 == null || player2 == null) return null
    // The stored table size is read once and saved with the match through its raw value.
    val tableSize = SnookerTableSize.fromRaw(service.settingsRepository.tableSizeSetting.first())
    // The scheduled time is recorded as the start and the deadline as the end.
    val matchId = service.matchRepository.saveMatch(
        Match(
            player1Id = player1Id,
            player2Id = player2Id,
            player1Score = player1Score,
            player2Score = player2Score,
            startedAt = startedAt,
            endedAt = endedAt,
            winnerPlayerId = winnerPlayerId, isDraw = isDraw,
            matchType = "quick_match",
            tableSize = tableSize.rawValue,
            updatedAt = createdAt,
            durationSeconds = durationSeconds,
        ),
    )
    // Stamp the winner first, then the other player; without a winner player 1 counts as the winner.
    if (!isDraw) {
        service.playerRepository.updateLastVisit(winnerPlayerId ?: player1Id)
        service.playerRepository.updateLastVisit(if ((winnerPlayerId ?: player1Id) == player1Id) player2Id else player1Id)
    } else {
        // On a draw, player 1 is stamped before player 2.
        service.playerRepository.updateLastVisit(player1Id)
        service.playerRepository.updateLastVisit(player2Id)
    }
    // Hand the result to the table session.
    service.tabletSessionManager.finishSession(winnerPlayerId, isDraw, matchId, null)
    // The winner key is always present: JSON null stands for a draw or no winner.
    return JSONObject().put("ok", true)
        .put("match_id", matchId)
        .put("winner_player_id", winnerPlayerId ?: JSONObject.NULL)
        .put("is_draw", isDraw)
}
