/*
 * Passes its start index and count to the settings repository's setBusinessDay on the IO
 * dispatcher when invoked.
 */
package app.sync

import app.settings.DataStoreHolder
import app.settings.SaveTimeWindowPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RangeLoader(
    private val repository: LanSyncServer,
    private val startIndex: Int,
    private val count: Int,
) {
    suspend operator fun invoke() {
        val settings = repository.settingsRepository
        // The caller suspends until the write finishes.
        withContext(Dispatchers.IO) {
            settings.setBusinessDay(startIndex, count)
        }
    }
}
