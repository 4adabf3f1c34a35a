/*
 * Returns the first value emitted by the settings' primaryIndex flow.
 */
package app.sync

import kotlinx.coroutines.flow.first

suspend fun loadFirstItem(service: LanSyncServer): Any? =
    service.settings.primaryIndex.first()
