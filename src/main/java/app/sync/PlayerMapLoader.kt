/*
 * Removes duplicate ids, fetches those players in one call, and keys them by id, so ids with no
 * returned player are absent.
 */
package app.sync

import com.mivivex.snooker.data.model.Player

private suspend fun PlayerMapLoader(playerIds: List<Long>, repository: LanSyncServer): Map<Long, Player> {
    val uniquePlayerIds = playerIds.asSequence().map { it }.distinct().toList()
    val matches = repository.playerRepository.getPlayersByIds(uniquePlayerIds)
    return matches.associateBy { it.id }
}
