/*
 * Merges backup players into the player table, inserting new ids and updating known ones. Any
 * failed check throws IllegalArgumentException partway through the loop.
 */
package app.repository

import com.mivivex.snooker.data.model.Player

class ImportPlayersBackup(private val database: DataBackupRepository, private val backupPlayers: List<Player>) {

    suspend fun run() {
        val dao = database.database.playerDao()
        val current = dao.loadPlayers()
        val incoming = backupPlayers.map {
            it.copy(name = it.name.trim(), nameKey = it.name.trim().lowercase())
        }
        // Names are compared trimmed and lowercased, so "Ann" and " ann" in one backup clash.
        require(incoming.map { it.nameKey }.toSet().size == incoming.size) {
            "Backup has duplicate player names. Give each player a unique name before importing."
        }
        // Member numbers continue from the highest one seen, or from 9 when none exist: with a
        // maximum of 42, the next assigned number is 43.
        var nextNumber = (incoming.mapNotNull { it.memberNumber } + current.mapNotNull { it.memberNumber }).maxOrNull() ?: 9L
        incoming.forEach { player ->
            require(current.none { it.nameKey == player.nameKey && it.id != player.id }) {
                "Backup player name '${player.name}' is already taken."
            }
            val existing = current.firstOrNull { it.id == player.id }
            // A stored player with a venue must keep the same venue and member number.
            require(
                existing?.venueId == null ||
                    (existing.venueId == player.venueId && existing.memberNumber == player.memberNumber),
            ) { "Cannot replace a managed club identity from a TV backup. Use the tablet's full club backup." }
            // The stored number wins over the backup's.
            val memberNumber = existing?.memberNumber ?: player.memberNumber ?: ++nextNumber
            val saved = player.copy(memberNumber = memberNumber)
            if (existing == null) dao.insertPlayer(saved) else dao.updatePlayer(saved)
        }
    }
}
