package ui.players

import app.flow.PreparedQuery
import app.query.QueryFlows
import app.settings.PlayerDaoImpl
import app.settings.PlayerQueryTask
import app.stats.PlayerMatchMapper
import app.ui.match.ScoreboardFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

class PlayerSearchCollector(private val repository: PlayerRepository) {
    suspend fun collect(scope: CoroutineScope) {
        // A new search text cancels the previous query's flow, so only results for the latest text
        // are emitted.
        val searchFlow = repository.searchText.transformLatest { text ->
            emitAll(
                if (text.isBlank()) {
                    repository.playerDao.allPlayers()
                } else {
                    val dao = repository.playerDao.dao as PlayerDaoImpl
                    val query = PreparedQuery.acquire(
                        1,
                        "SELECT * FROM players WHERE archived = 0 AND name LIKE '%' || ? || '%' ORDER BY name ASC"
                    )
                    // Bound as a parameter; the query matches it anywhere in the name.
                    query.bindString(1, text)
                    QueryFlows.createFlow(dao.database, arrayOf("players"), PlayerQueryTask(dao, query, 1))
                }
            )
        }
        combine(searchFlow, repository.matchFlows.getAll()) { players, matches ->
            // Only matches that have ended count towards a player's figure
            val finished = matches.filter { it.endedAt != null }
            // Largest mapped value over finished matches, or 0 with none; values 3 and 7 give 7.
            players to players.associate { player ->
                player.id to (finished.asSequence().map(PlayerMatchMapper(1, player.id, repository)).maxOrNull() ?: 0)
            }
        }.collect(ScoreboardFlow(repository, 1))
    }
}
