package app.sync

internal suspend fun SyncIfNeeded(repository: LanSyncServer) {
    // The live snapshot is cleared only while a tournament session is active on the table.
    if (repository.tabletSessionManager.isSessionActive()) {
        repository.liveMatchSnapshotRepository.clear()
    }
}
