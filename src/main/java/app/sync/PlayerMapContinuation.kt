package app.sync

import com.mivivex.snooker.data.model.Match
import com.mivivex.snooker.data.model.Player

/**
 * Collects the player ids referenced by the given matches, loads those players in one read and
 * returns them keyed by id.
 */
class PlayerMapContinuation(
    private val matches: List<Match>,
    private val service: LanSyncServer,
) {
    /**
     * The cast is needed because the selector is typed (Any?) -> Any?. Distinct asks for each
     * player id once.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun run(): Map<Long, Player> =
        service.playerRepository
            .getPlayersByIds(
                matches.asSequence()
                    .flatMap(SelectorFunction.playersSecond as (Match) -> Sequence<Long>)
                    .distinct()
                    .toList()
            )
            .associateBy { it.id }
}
