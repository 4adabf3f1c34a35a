package app.sync

import com.mivivex.snooker.data.model.Player

// Reloads the given players and indexes them by id.
internal suspend fun LanSyncServer.playersByIdCoroutine(players: List<Player>): Map<Long, Player> {
    // Players without an id are dropped, so the reload never asks for null ids.
    val ids = players.asSequence().mapNotNull { it.id }.toList()
    // Ids the repository does not return are absent from the map; a repeated id keeps its last
    // player.
    return playerRepository.getPlayersByIds(ids).associateBy { it.id }
}
