package app.sync

import com.mivivex.snooker.data.model.Player
import kotlinx.coroutines.flow.first

private suspend fun LoadActivePlayers(repository: LanSyncServer): List<Player> {
    // Takes one snapshot of active players, drops archived ones, then sorts.
    return repository.handleBackupExport.observeActivePlayers().first()
        .filter { !it.archived }
        .sortedWith(PlayerComparator(1))
}
