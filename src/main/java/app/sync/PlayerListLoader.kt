/*
 * Returns the live match snapshot from the server's snapshot repository.
 */
package app.sync

internal suspend fun LanSyncServer.loadPlayerList() = liveMatchSnapshotRepository.getSnapshot()
