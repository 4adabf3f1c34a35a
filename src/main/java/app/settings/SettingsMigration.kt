package app.settings

import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences
import app.settings.RemoteDefaultsMigration.Companion.REMOTE_DEFAULTS_VERSION_KEY
import app.settings.RemoteDefaultsMigration.Companion.migrateRemoteDefaults

/**
 * Runs before the first read of the "settings" store until the remote key defaults (version 1)
 * have been written once.
 */
class SettingsMigration : DataMigration<Preferences> {
    override suspend fun shouldMigrate(currentData: Preferences): Boolean =
        currentData[REMOTE_DEFAULTS_VERSION_KEY] != 1

    override suspend fun migrate(currentData: Preferences): Preferences =
        currentData.toMutablePreferences().apply { migrateRemoteDefaults() }.toPreferences()

    override suspend fun cleanUp() = Unit
}
