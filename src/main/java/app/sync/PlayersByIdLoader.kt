/*
 * Loads the session's current and queued players in one lookup keyed by id, skipping null slots
 * and removing duplicate ids first.
 */
package app.sync

import com.mivivex.snooker.data.model.Player

internal class PlayersByIdLoader(
    private val service: LanSyncServer,
    private val state: TabletQuickMatchSession,
) {
    suspend fun load(): Map<Long, Player> {
        val ids = buildList {
            state.player1Id?.let(::add)
            state.player2Id?.let(::add)
            addAll(state.queuePlayerIds)
        }.distinct()
        return service.playerRepository.getPlayersByIds(ids).associateBy { it.id }
    }
}
