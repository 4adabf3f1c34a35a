/*
 * Builds the app's shared objects and computes capability flags on demand, one kind per instance,
 * with each invoke recomputing. Repositories take DAOs from the app's database, while the LAN
 * server and session manager take repositories from the app's held values, cast to concrete types.
 * Flags read LAN readiness, server liveness, tier and presence mode at call time, so a factory
 * passed as a lambda stays current.
 */
package app.ui2

import android.content.Context
import android.provider.Settings
import androidx.room.Room
import app.repository.DataBackupRepository
import app.repository.LiveMatchSnapshotRepository
import app.repository.MatchRepository
import app.repository.PlayerRepository
import app.repository.SettingsRepository
import app.repository.TournamentRepository
import app.settings.AppPreferences
import app.sync.LanSyncServer
import app.sync.FrameMode
import app.sync.LanPresenceBroadcaster
import app.sync.TabletSessionManager
import app.sync.PairingManager
import app.util2.LeaseStore
import app.util2.Limit
import com.mivivex.snooker.MiviVexApp
import com.mivivex.snooker.data.local.MiviVexDatabase
import java.io.File
import kotlin.text.isBlank

/**
 * Lazily creates the app's dependencies and flags; [kind] selects which one.
 */
class AppDependencyFactory(
    private val app: MiviVexApp,
    private val kind: Int,
) : () -> Any? {

    /**
     * Kind 5 returns a String, and kinds 9, 16, 17 and every unlisted kind return a Boolean; the
     * rest return objects.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> DataBackupRepository(app.getDatabase())
        1 -> {
            // Only a null first read takes the lock, where the instance is read again so that
            // racing threads build one database.
            var instance: MiviVexDatabase? = MiviVexDatabase.INSTANCE
            if (instance == null) {
                synchronized(MiviVexDatabase.lock) {
                    instance = MiviVexDatabase.INSTANCE
                    // Another thread built it meanwhile; leaving the block keeps that instance in
                    // the local variable.
                    if (instance != null) return@synchronized
                    val applicationContext = app.applicationContext
                    if ("mivivex_database".isBlank()) {
                        throw IllegalArgumentException(
                            "Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder",
                        )
                    }
                    val builder = Room.databaseBuilder(applicationContext, MiviVexDatabase::class.java, "mivivex_database")
                    // Migrations are registered in numbered order so Room can upgrade an existing
                    // file step by step.
                    builder.addMigrations(MiviVexDatabase.MIGRATION_1)
                    builder.addMigrations(MiviVexDatabase.MIGRATION_2)
                    builder.addMigrations(MiviVexDatabase.MIGRATION_3)
                    builder.addMigrations(MiviVexDatabase.MIGRATION_4)
                    builder.addMigrations(MiviVexDatabase.MIGRATION_5)
                    builder.addMigrations(MiviVexDatabase.MIGRATION_6)
                    builder.addMigrations(MiviVexDatabase.MIGRATION_7)
                    builder.addMigrations(MiviVexDatabase.MIGRATION_8)
                    instance = builder.build()
                    MiviVexDatabase.INSTANCE = instance
                }
            }
            instance
        }
        2 -> app.applicationContext.let { PairingManager(it) }
        3 -> LanPresenceBroadcaster(app.getSessionStore(), app)
        4 -> run {
            val context = app.applicationContext
            val apiClient = app.getClient()
            LanSyncServer(
                context,
                apiClient,
                app.matchRepository.value as MatchRepository,
                app.liveMatchSnapshotRepository.value as LiveMatchSnapshotRepository,
                app.tournamentRepository.value as TournamentRepository,
                app.dataBackupRepository.value as DataBackupRepository,
                app.settingsRepository.value as SettingsRepository,
                app.getPresenceStore(),
                app.getSessionStore(),
                app.getSettings(),
            )
        }
        // Boot identifier: the boot counter if available, else the kernel's boot id, else empty.
        5 -> runCatching {
            // A non-negative boot count gives, say, "boot-12"; the -1 default falls back to
            // boot_id, which is kept only if its trimmed text is 36 hex digits or dashes, and any
            // exception yields an empty string.
            Settings.Global.getInt(app.contentResolver, Settings.Global.BOOT_COUNT, -1)
                .takeIf { it >= 0 }
                ?.let { "boot-$it" }
                ?: File("/proc/sys/kernel/random/boot_id").readText().trim()
                    .takeIf { it.matches(Regex("[a-fA-F0-9-]{36}")) }
                    .orEmpty()
        }.getOrDefault("")
        // The boot-identifier factory goes in uncalled, so the store gets a fresh value on each
        // invoke.
        6 -> LeaseStore(
            app.getSharedPreferences("snookerpilot_tv_license", Context.MODE_PRIVATE),
            AppDependencyFactory(app, 5),
        )
        // A snapshot is the live match's checkpoint: kept only while the checkpoint gate (18) is open.
        7 -> LiveMatchSnapshotRepository(app.getDatabase().snapshotDao()) { app.isLanReady() }
        8 -> MatchRepository(app.getDatabase().matchDao())
        // True while no venue id is set.
        9 -> app.getSessionStore().venueId.isEmpty()
        10 -> PlayerRepository(
            app.getDatabase().playerDao(),
            @Suppress("UNCHECKED_CAST") (AppDependencyFactory(app, 9) as () -> Boolean),
        )
        11 -> AppPreferences(app)
        12 -> SettingsRepository(app.appPreferences.value as AppPreferences)
        14 -> TabletSessionManager(
            app.applicationContext,
            app.tournamentRepository.value as TournamentRepository,
        )
        15 -> TournamentRepository(
            app.getDatabase().tournamentDao(),
            app.getDatabase().tournamentMatchDao(),
            app.getDatabase(),
        )
        // Needs LAN readiness or a live server, plus a tier allowing tournaments or a mode other
        // than TOURNAMENT; a tier without tournaments in TOURNAMENT mode gives false even when LAN
        // is ready.
        16 -> (app.isLanReady() || app.getLanServer().isAlive) &&
            (app.getSettings().tier.allowsTournaments() ||
                app.getPresenceStore().state.value.mode != FrameMode.TOURNAMENT)
        17 -> app.isLanReady() && app.getSettings().tier != Limit.STARTER
        else -> app.isLanReady()
    }
}
