/*
 * Passes the whole player list to the player DAO's replacePlayers in one call.
 */
package app.repository

import com.mivivex.snooker.data.model.Player

class ReplacePlayersAction(private val database: DataBackupRepository, private val players: List<Player>) {

    suspend fun run() {
        database.database.playerDao().replacePlayers(players)
    }
}
