/*
 * Immutable tournament record whose defaults describe a new one, with status "created", no
 * champion and no players.
 */
package com.mivivex.snooker.data.model

/**
 * Omitted timestamps default to the current epoch milliseconds.
 */
data class Tournament(
    val id: Long = 0,
    val name: String,
    val status: String = "created",
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    val championPlayerId: Long? = null,
    val totalRounds: Int = 0,
    val playerCount: Int = 0,
    val setsTotal: Int = 1,
    val setsToWin: Int = 1,
    val finalSetsTotal: Int = 0,
    val clubKey: String? = null
)
