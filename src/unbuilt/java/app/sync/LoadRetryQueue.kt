/*
 * Returns the retry sync queue's value, suspending in awaitValue.
 */
package app.sync

class LoadRetryQueue(
    private val repository: LanSyncServer,
) {

    suspend fun load() = repository.syncQueues.retry
        .awaitValue()

}
