/*
 * Returns the first value emitted by the items flow, suspending until one arrives.
 */
package app.sync

import kotlinx.coroutines.flow.first

private suspend fun LoadItemsJob(repository: LanSyncServer) =
    repository.handlePlayerCreate.itemsFlow.first()
