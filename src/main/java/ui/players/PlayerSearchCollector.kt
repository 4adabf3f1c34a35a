/*
 * Keeps the players screen state up to date from two sources: a player list that follows the
 * search text, and the match list. Each time either changes, every listed player is paired with
 * their highest break across ended matches. The players and those scores are then written into the
 * shared state flow, and loading is marked as done. collect only returns once the combined flow
 * ends.
 */
package ui.players

import androidx.room.RoomSQLiteQuery
import androidx.room.CoroutinesRoom
import app.settings.PlayerDaoImpl
import app.settings.PlayerQueryTask
import app.statistics.highestBreakForPlayer
import com.mivivex.snooker.data.model.Player
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

class PlayerSearchCollector(private val repository: PlayerRepository) {
    suspend fun collect(scope: CoroutineScope) {
        // transformLatest drops the running inner query when new text arrives, so only the newest
        // search can emit.
        val searchFlow = repository.searchText.transformLatest { text ->
            emitAll(
                if (text.isBlank()) {
                    repository.playerDao.observeActivePlayers()
                } else {
                    val dao = repository.dao as PlayerDaoImpl
                    val query = RoomSQLiteQuery.acquire(
                        argumentCount = 1,
                        query = "SELECT * FROM players WHERE archived = 0 AND name LIKE '%' || ? || '%' ORDER BY name ASC"
                    )
                    // The text is bound as an argument, and the SQL itself adds the surrounding
                    // wildcards.
                    query.bindString(1, text)
                    @Suppress("UNCHECKED_CAST") CoroutinesRoom.createFlow(dao.database, false, arrayOf("players"), PlayerQueryTask(dao, query, 1) as Callable<List<Player>>)
                }
            )
        }
        combine(searchFlow, repository.matchFlows.observeMatches()) { players, matches ->
            // Only matches that have ended count towards a player's figure
            val finished = matches.filter { it.endedAt != null }
            // A player with no ended matches gets 0, because maxOrNull gives null for an empty
            // sequence.
            players to players.associate { player ->
                player.id to (finished.asSequence().map { it.highestBreakForPlayer(player.id) }.maxOrNull() ?: 0)
            }
        }.collect { (players, scores) -> repository.stateFlow.update { it.copy(players = players, scores = scores, isLoading = false) } }
    }
}
