/*
 * Returns the first value emitted by the settings' secondaryIndex flow.
 */
package app.sync

import kotlinx.coroutines.flow.first

suspend fun loadThirdItem(service: LanSyncServer): Any? =
    service.settings.secondaryIndex.first()
