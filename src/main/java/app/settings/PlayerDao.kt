package app.settings

import com.mivivex.snooker.data.model.Player
import kotlinx.coroutines.flow.Flow

/**
 * Player table access; PlayerDaoImpl runs each call on the database. The stats calls take the
 * player id and the time written to updatedAt.
 */
interface PlayerDao {
    fun observeActivePlayers(): Flow<List<Player>>

    fun allPlayers(): Flow<List<Player>>

    suspend fun loadPlayers(): List<Player>

    suspend fun findPlayerByNameKey(nameKey: String): Player?

    suspend fun getPlayerById(id: Long): Player?

    suspend fun findPlayerByVenueMember(venueId: String, memberNumber: Long): Player?

    suspend fun getPlayersByIds(ids: List<Long>): List<Player>

    suspend fun nextMemberNumber(): Long

    suspend fun insertPlayer(player: Player): Long

    suspend fun updatePlayer(player: Player)

    suspend fun replacePlayers(players: List<Player>)

    suspend fun clearPlayers()

    suspend fun refreshStats(playerId: Long, updatedAt: Long)

    suspend fun recordTournamentWin(playerId: Long, updatedAt: Long)

    suspend fun recordTournamentPlayed(playerId: Long, updatedAt: Long)

    suspend fun archivePlayer(playerId: Long, updatedAt: Long)
}
