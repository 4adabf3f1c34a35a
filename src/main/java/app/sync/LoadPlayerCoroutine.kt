/*
 * Looks up one player by id and returns the repository's nullable result unchanged.
 */
package app.sync

import com.mivivex.snooker.data.model.Player

internal suspend fun LanSyncServer.loadPlayerCoroutine(id: Long): Player? =
    playerRepository.getPlayerById(id)
