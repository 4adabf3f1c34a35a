/*
 * Returns the pending sync queue's value, suspending in awaitValue.
 */
package app.sync

class LoadPendingQueue(
    private val repository: LanSyncServer,
) {

    suspend fun load() = repository.syncQueues.pending
        .awaitValue()

}
