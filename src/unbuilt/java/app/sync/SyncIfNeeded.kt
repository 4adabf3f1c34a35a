package app.sync

private suspend fun SyncIfNeeded(repository: LanSyncServer) {
    // The live snapshot is cleared only while a tablet session is active.
    if (repository.tabletSessionManager.isSessionActive()) {
        repository.liveMatchSnapshotRepository.clear()
    }
}
