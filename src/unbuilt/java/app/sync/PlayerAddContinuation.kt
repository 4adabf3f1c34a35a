/*
 * Creates a player with the given name and shot-time tag through playerSyncScopeDao.
 */
package app.sync

import com.mivivex.snooker.data.model.Player

private suspend fun LanSyncPresence.addPlayer(
    name: String,
    tag: String,
) = playerSyncScopeDao.createPlayer(Player(name = name, shotTimeTag = tag))
