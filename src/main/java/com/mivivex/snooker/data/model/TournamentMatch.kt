package com.mivivex.snooker.data.model

/**
 * One bracket slot of a tournament (`tournament_matches`); linkedMatchId points at the saved Match.
 */
data class TournamentMatch(
    val id: Long = 0,
    val tournamentId: Long,
    val roundNumber: Int,
    val bracketPosition: Int,
    val player1Id: Long? = null,
    val player2Id: Long? = null,
    val winnerPlayerId: Long? = null,
    val linkedMatchId: Long? = null,
    val state: String = "pending",
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    val player1Frames: Int = 0,
    val player2Frames: Int = 0,
    val framesToWin: Int = 0,
    val completedFrameIds: String = "",
    val pausedSession: String? = null,
    val pausedRuntime: String? = null
)
