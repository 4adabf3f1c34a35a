/*
 * Saves one live match snapshot through the DAO, dropping snapshots the injected filter rejects.
 * The mutex serializes saves and clears, so the read-compare-write in saveSnapshot never overlaps
 * another save or a clear.
 */
package app.repository

import app.settings.LiveMatchSnapshotDao
import com.mivivex.snooker.data.model.LiveMatchSnapshot
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LiveMatchSnapshotRepository(
    private val dao: LiveMatchSnapshotDao,
    private val filter: (LiveMatchSnapshot) -> Boolean
) {

    private val mutex = Mutex()

    suspend fun saveSnapshot(
        snapshot: LiveMatchSnapshot
    ) = mutex.withLock {

        if (!filter(snapshot)) return@withLock

        // For example, with frame A stored at updatedAt 100, an incoming frame A at 90 is dropped,
        // while frame A at 100 or frame B at 50 is written.
        val existing = getSnapshot()

        // Keep a stored snapshot of the same frame only if it is newer
        if (
            existing == null ||
            existing.frameId != snapshot.frameId ||
            existing.updatedAt <= snapshot.updatedAt
        ) {
            dao.saveSnapshot(snapshot)
        }
    }

    suspend fun getSnapshot(): LiveMatchSnapshot? =
        dao.getSnapshot()

    suspend fun clear() = mutex.withLock {
        dao.clear()
    }
}
