/*
 * Saves one live match snapshot through the snapshot repository, then inserts it into the sync
 * database; if the first step throws, the second is skipped.
 */
package app.ui.match

import com.mivivex.snooker.data.model.LiveMatchSnapshot

internal class SyncSnapshotAction(
    private val controller: LiveMatchViewModel,
    private val snapshot: LiveMatchSnapshot,
) {
    suspend operator fun invoke() {
        controller.snapshotRepository.saveSnapshot(snapshot)
        controller.syncRepository.database.snapshotDao().insert(snapshot)
    }
}
