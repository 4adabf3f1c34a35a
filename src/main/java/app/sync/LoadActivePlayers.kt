/*
 * Takes the first emitted list of active players, drops archived ones, and sorts by name in
 * lowercase using the root locale.
 */
package app.sync

import com.mivivex.snooker.data.model.Player
import java.util.Locale
import kotlinx.coroutines.flow.first

private suspend fun LoadActivePlayers(repository: LanSyncServer): List<Player> {
    return repository.playerRepository.observeActivePlayers().first()
        .filter { !it.archived }
        .sortedWith(compareBy { it.name.lowercase(Locale.ROOT) })
}
