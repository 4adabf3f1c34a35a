package com.mivivex.snooker.data.model

/**
 * One row of `players`. nameKey is the lookup key for names (unique); memberNumber and venueId are
 * set only for players on a club venue roster.
 */
data class Player(
    val id: Long = 0,
    val name: String,
    val imageUri: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    val archived: Boolean = false,
    val totalMatches: Int = 0,
    val wins: Int = 0,
    val losses: Int = 0,
    val draws: Int = 0,
    val tournamentsPlayed: Int = 0,
    val tournamentsWon: Int = 0,
    val nameKey: String = "",
    val memberNumber: Long? = null,
    val venueId: String? = null
)
