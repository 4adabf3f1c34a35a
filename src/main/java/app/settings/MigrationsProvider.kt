/*
 * Supplies the migration list for the settings DataStore as a one-argument function object. Each
 * call builds a new list holding one SettingsMigration.
 */
package app.settings

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences
import kotlin.jvm.internal.Lambda

class MigrationsProvider(
    arity: Int,
) : Lambda<List<DataMigration<Preferences>>>(arity),
    Function1<Context, List<DataMigration<Preferences>>> {
    companion object {
        /**
         * This is the shared instance passed as produceMigrations; arity 1 matches the single
         * Context argument of invoke.
         */
        val migrationsProvider = MigrationsProvider(1)
    }

    public override fun invoke(context: Context): List<DataMigration<Preferences>> {
        return listOf(SettingsMigration())
    }
}
