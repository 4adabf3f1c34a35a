package app.sync

import app.settings.DataStoreHolder
import app.settings.SaveTimeWindowPreferences
import app.view.AppContainer
import kotlinx.coroutines.withContext

class RangeLoader(
    private val repository: AppContainer,
    private val startIndex: Int,
    private val count: Int,
) {
    suspend operator fun invoke() {
        val settings = repository.settingsRepository
        // Runs the save on the settings store's dispatcher. startIndex and count pass through
        // unchecked.
        withContext(DataStoreHolder.dispatcher(settings.store.context)) {
            SaveTimeWindowPreferences(startIndex, count)()
        }
    }
}
