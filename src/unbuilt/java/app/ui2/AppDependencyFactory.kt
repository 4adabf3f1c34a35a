package app.ui2

import android.content.Context
import android.provider.Settings
import app.repository.DataRepository
import app.repository.MatchRepository
import app.settings.PlayerDao
import app.repository.PlayerRepository
import app.repository.SettingsRepository
import app.repository.TournamentRepository
import app.settings.AppPreferences
import app.sync.AppContainer
import app.sync.FrameMode
import app.sync.LanPresenceBroadcaster
import app.sync.MatchService
import app.sync.PairingManager
import app.tvimage.RefreshCoordinator
import app.util.ContextLambda
import app.util2.LeaseStore
import app.util2.Limit
import com.mivivex.snooker.MiviVexApp
import com.mivivex.snooker.data.local.MiviVexDatabase
import java.io.File
import k3.o
import x0.b0_2

/**
 * Lazily creates the app's dependencies and flags; [kind] selects which one.
 */
class AppDependencyFactory(
    private val app: MiviVexApp,
    private val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> DataRepository(app.database)
        1 -> {
            var instance = MiviVexDatabase.INSTANCE
            if (instance == null) {
                // Reuses the cached database; otherwise builds one under the companion lock and
                // stores it in INSTANCE.
                synchronized(MiviVexDatabase.Companion) {
                    val applicationContext = app.applicationContext
                    if (o.D1("mivivex_database")) {
                        throw IllegalArgumentException(
                            "Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder",
                        )
                    }
                    val builder = b0_2(applicationContext)
                    // Migrations 1 to 8 are all registered before the builder creates the
                    // database.
                    builder.a(MiviVexDatabase.MIGRATION_1)
                    builder.a(MiviVexDatabase.MIGRATION_2)
                    builder.a(MiviVexDatabase.MIGRATION_3)
                    builder.a(MiviVexDatabase.MIGRATION_4)
                    builder.a(MiviVexDatabase.MIGRATION_5)
                    builder.a(MiviVexDatabase.MIGRATION_6)
                    builder.a(MiviVexDatabase.MIGRATION_7)
                    builder.a(MiviVexDatabase.MIGRATION_8)
                    instance = builder.b() as MiviVexDatabase
                    MiviVexDatabase.INSTANCE = instance
                }
            }
            instance
        }
        2 -> app.applicationContext.let { PairingManager(it) }
        3 -> LanPresenceBroadcaster(app.sessionStore, app)
        4 -> run {
            val context = app.applicationContext
            val apiClient = app.client
            AppContainer(
                appContext = context,
                apiClient = apiClient,
                matchRepository = app.matchRepository.value,
                liveMatchSnapshotRepository = app.liveMatchSnapshotRepository.value,
                tournamentRepository = app.tournamentRepository.value,
                matchDaos = app.matchDaos.value,
                settingsRepository = app.settingsRepository.value,
                matchService = app.matchService,
                sessionStore = app.sessionStore,
                settings = app.settings,
            )
        }
        // Boot identifier: the boot counter if available, else the kernel's boot id, else empty.
        5 -> runCatching {
            // A missing setting yields -1 and falls back to boot_id, which must be 36 hex or
            // hyphen characters; for example, count 42 gives "boot-42", and any exception gives
            // "".
            Settings.Global.getInt(app.contentResolver, Settings.Global.BOOT_COUNT, -1)
                .takeIf { it >= 0 }
                ?.let { "boot-$it" }
                ?: File("/proc/sys/kernel/random/boot_id").readText().trim()
                    .takeIf { it.matches(Regex("[a-fA-F0-9-]{36}")) }
                    .orEmpty()
        }.getOrDefault("")
        6 -> LeaseStore(
            app.getSharedPreferences("snookerpilot_tv_license", Context.MODE_PRIVATE),
            AppDependencyFactory(app, 5),
        )
        7 -> PlayerDao(app.database.gameDao(), ContextLambda(app, 5))
        8 -> MatchRepository(app.database.playerDao())
        9 -> app.sessionStore.venueId.isEmpty()
        10 -> PlayerRepository(
            app.database.tableDao(),
            AppDependencyFactory(app, 9),
        )
        11 -> AppPreferences(app)
        12 -> SettingsRepository(app.appPreferences.value)
        13 -> RefreshCoordinator(app.database, app.settingsRepository.value, app.refresher.value, app.sessionStore)
        14 -> MatchService(
            app.applicationContext,
            app.tournamentRepository.value,
            app.client,
        )
        15 -> TournamentRepository(
            app.database.tournamentDaos(),
            app.database.tournamentMatchDao(),
            app.database,
        )
        // Example: LAN running, a tier without tournaments and a TOURNAMENT frame mode gives
        // false.
        16 -> (app.isLanReady() || app.lanServer.isRunning()) &&
            (app.settings.tier.allowsTournaments() ||
                app.matchService.session.state.value.mode != FrameMode.TOURNAMENT)
        // Needs LAN ready and any tier except STARTER.
        17 -> app.isLanReady() && app.settings.tier != Limit.STARTER
        else -> app.isLanReady()
    }
}
