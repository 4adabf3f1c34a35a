/*
 * Hands the player to the repository's update call and suspends until that call returns.
 */
package app.sync

import com.mivivex.snooker.data.model.Player

internal suspend fun LanSyncServer.deletePlayerCoroutine(player: Player) {
    playerRepository.updatePlayer(player)
}
