package app.sync

import kotlinx.coroutines.flow.first

/** Returns the first value emitted by the session update flow. */
class SuspendedFetchContinuation(
    private val owner: LanSyncServer,
) {
    /**
     * Suspends until the first emission. Throws NoSuchElementException if the flow completes
     * empty.
     */
    suspend fun run() = owner.handlePlayerCreate.handleSessionUpdate.first()
}
