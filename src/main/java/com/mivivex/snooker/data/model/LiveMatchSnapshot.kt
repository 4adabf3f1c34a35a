package com.mivivex.snooker.data.model

/**
 * The single row (id 1) of `live_match_snapshot`: the scoreboard of the frame being played.
 */
data class LiveMatchSnapshot(
    val id: Int = 1,
    val isActive: Boolean = false,
    val player1Id: Long? = null,
    val player2Id: Long? = null,
    val player1Name: String? = null,
    val player2Name: String? = null,
    val player1Score: Int = 0,
    val player2Score: Int = 0,
    val activePlayerNumber: Int? = null,
    val currentBreakPlayer1: Int = 0,
    val currentBreakPlayer2: Int = 0,
    val highestBreakPlayer1: Int = 0,
    val highestBreakPlayer2: Int = 0,
    val highestBreakInMatch: Int = 0,
    val redsRemaining: Int = 15,
    val yellowVisible: Boolean = true,
    val greenVisible: Boolean = true,
    val brownVisible: Boolean = true,
    val blueVisible: Boolean = true,
    val pinkVisible: Boolean = true,
    val blackVisible: Boolean = true,
    val tournamentId: Long? = null,
    val tournamentRound: Int? = null,
    val tournamentMatchId: Long? = null,
    val elapsedSeconds: Long = 0,
    val queueCount: Int = 0,
    val pointsLeftTo147: Int = 147,
    val updatedAt: Long = System.currentTimeMillis(),
    val frameId: String? = null
)
