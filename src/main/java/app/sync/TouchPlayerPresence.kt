package app.sync

import com.mivivex.snooker.data.model.Player

/**
 * Stamps the player's last visit with the current time.
 */
suspend fun touchPlayerPresence(service: LanSyncServer, player: Player) {
    // The device clock in milliseconds is used, not a time sent by the caller.
    service.playerRepository.touchVisit(player.id, System.currentTimeMillis())
}
