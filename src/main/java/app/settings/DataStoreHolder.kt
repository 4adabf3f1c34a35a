/*
 * Declares the single preferences DataStore named settings that AppPreferences reads.
 * MigrationsProvider supplies its migrations, and the store does its work on an IO-dispatcher
 * scope whose SupervisorJob keeps one failed child from cancelling the others.
 */
package app.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Only the companion is used; the private constructor keeps the class from being instantiated.
 */
abstract class DataStoreHolder private constructor() {
    companion object {
        // Process-wide preferences store, created lazily on first access with the settings migrations
        val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
            name = "settings",
            produceMigrations = MigrationsProvider.migrationsProvider,
            scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
        )
    }
}
