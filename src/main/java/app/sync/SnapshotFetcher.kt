/*
 * Reads the live match snapshot from the server's repository, possibly null.
 */
package app.sync

import com.mivivex.snooker.data.model.LiveMatchSnapshot

internal class SnapshotFetcher(
    private val service: LanSyncServer,
) {
    suspend fun fetch(): LiveMatchSnapshot? =
        service.liveMatchSnapshotRepository.getSnapshot()
}
