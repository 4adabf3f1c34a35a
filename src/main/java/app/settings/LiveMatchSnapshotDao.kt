package app.settings

import com.mivivex.snooker.data.model.LiveMatchSnapshot

/** The single live snapshot row; GameDao runs each call on the database. */
interface LiveMatchSnapshotDao {
    suspend fun saveSnapshot(snapshot: LiveMatchSnapshot)

    suspend fun getSnapshot(): LiveMatchSnapshot?

    suspend fun clear()
}
