/*
 * Adds default remote key codes to the preferences during a migration and stamps a version marker
 * when done.
 */
package app.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey
import com.mivivex.snooker.data.model.RemoteKeyDefaults

abstract class RemoteDefaultsMigration private constructor() {
    companion object {
        @JvmField
        val REMOTE_DEFAULTS_VERSION_KEY =
            intPreferencesKey("remote_defaults_version")

        // Fills in default remote key codes for unmapped actions, skipping codes already bound to a remote or keyboard key
        @JvmStatic
        fun MutablePreferences.migrateRemoteDefaults() {
            // This snapshot is taken before any writes, so codes added in the loop are tracked by
            // adding them to remoteCodes instead.
            val current = asMap()
            val remoteCodes =
                current
                    .filterKeys { key ->
                        val isRemoteKey = key.name.startsWith("remote_")
                        val isKeyboardKey = key.name.startsWith("keyboard_")
                        // A key must have one of the two prefixes and end in _key_code. That
                        // excludes remote_defaults_version, and filterIsInstance drops any non-Int
                        // values.
                        val isRemoteCodeKey = key.name.endsWith("_key_code")
                        (isRemoteKey || isKeyboardKey) && isRemoteCodeKey
                    }.values
                    .filterIsInstance<Int>()
                    .toMutableSet()
            // Mappings are applied in order. If two actions share a default code, the first one
            // gets it and the second stays unset.
            RemoteKeyDefaults.INSTANCE.mappings.forEach { (action, keyCode) ->
                val field =
                    intPreferencesKey(
                        "remote_${action.name.lowercase()}_key_code",
                    )
                // An existing binding is kept even if it differs from the default. A default
                // already bound anywhere is skipped: for example, if keyboard_red_key_code holds
                // 100 and the mapping for an action named RED is 100, remote_red_key_code stays
                // unset.
                if (this[field] != null || keyCode in remoteCodes) return@forEach
                this[field] = keyCode
                remoteCodes += keyCode
            }
            // The version is set to 1 on every run, even when no default was added.
            this[REMOTE_DEFAULTS_VERSION_KEY] = 1
        }
    }
}
