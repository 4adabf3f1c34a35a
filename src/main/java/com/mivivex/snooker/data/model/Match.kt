package com.mivivex.snooker.data.model

/**
 * One finished (or stored) frame in `matches`. frameId, when set, is unique: a frame is saved once.
 */
data class Match(
    val id: Long = 0,
    val player1Id: Long,
    val player2Id: Long,
    val player1Score: Int = 0,
    val player2Score: Int = 0,
    val startedAt: Long = System.currentTimeMillis(),
    val endedAt: Long? = null,
    val durationSeconds: Long = 0,
    val winnerPlayerId: Long? = null,
    val isDraw: Boolean = false,
    val player1HighestBreak: Int = 0,
    val player2HighestBreak: Int = 0,
    val matchHighestBreak: Int = 0,
    val breakHistorySummary: String? = null,
    val matchType: String = "quick_match",
    val tournamentId: Long? = null,
    val tournamentRound: Int? = null,
    val tableSize: String = SnookerTableSize.FT12.rawValue,
    val updatedAt: Long = System.currentTimeMillis(),
    val frameId: String? = null
)
