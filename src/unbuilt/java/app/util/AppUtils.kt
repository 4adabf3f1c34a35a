package app.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ReportFragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.j0_2
import androidx.lifecycle.u0_2
import com.mivivex.snooker.MiviVexApp
import com.mivivex.snooker.data.model.Player
import com.mivivex.snooker.data.model.Tournament
import com.mivivex.snooker.data.model.TournamentMatch
import core.Component
import coroutine.ContextKey
import http.HttpHeaders
import http.HttpHeadersBuilder
import memory.BitmapCache
import memory.CacheKey
import memory.CacheValue
import app.ui.NavBackStackEntry
import app.ui.NavDestination
import navigation.TvPlanStatusUpdater
import navigation.ViewModelStoreProvider
import org.json.JSONException
import org.json.JSONObject
import render.RenderCallback
import app.repository.SettingsSnapshot
import app.util2.Limit
import store.CleanupCollector
import store.DataUpdater
import store.StoreCallback
import support.Provider
import text.template.TemplateCompiler
import ui.BracketData
import app.ui.match.ScoreboardBracketMatch
import java.security.MessageDigest
import java.util.UUID

open class AppUtils : Component, Provider, StoreCallback, BitmapCache, RenderCallback, ContextKey {

    companion object {
        @JvmField
        var instance: AppUtils? = null

        @JvmStatic
        fun isKnownName(key: String): Boolean =
            Limit.entries.any { it.key == key }

        @JvmStatic
        @Throws(JSONException::class)
        fun readStringSet(obj: JSONObject, name: String): Set<String> {
            val jSONArray = obj.getJSONArray(name)
            // Duplicate strings collapse into one entry. A missing key or a value that is not an
            // array throws JSONException.
            return (0..<jSONArray.length()).map { jSONArray.getString(it) }.toSet()
        }

        @JvmStatic
        fun sha256Hex(first: String, second: String): String {
            val messageDigest = MessageDigest.getInstance("SHA-256")
            // The two parts are joined with a colon, so ("a", "b") hashes "a:b".
            val bytes = (first + ":" + second).toByteArray(Charsets.UTF_8)
            // Each byte becomes two lowercase hex digits, giving a 64-character string.
            return messageDigest.digest(bytes).joinToString("") { "%02x".format(it) }
        }

        // Combines stored headers with the headers of a newer response.
        @JvmStatic
        fun mergeHeaders(cached: HttpHeaders, network: HttpHeaders): HttpHeaders {
            val builder = HttpHeadersBuilder()
            for (index in 0..<cached.size()) {
                val name = cached.name(index)
                val value = cached.value(index)
                // A cached header is dropped if it is a 1xx Warning, or if it is end-to-end and
                // the newer response also sends it. Content-Length, Content-Encoding and
                // Content-Type always keep their stored values.
                if ((!"Warning".equals(name, ignoreCase = true) || !value.startsWith("1")) && ("Content-Length".equals(name, ignoreCase = true) || "Content-Encoding".equals(name, ignoreCase = true) || "Content-Type".equals(name, ignoreCase = true) || !isEndToEndHeader(name) || network.get(name) == null)) {
                    builder.add(name, value)
                }
            }
            val size = network.size()
            for (index in 0..<size) {
                val name = network.name(index)
                // Adds the newer response's end-to-end headers, except the three content headers
                // already taken from the stored copy. Hop-by-hop headers are never copied.
                if (!"Content-Length".equals(name, ignoreCase = true) && !"Content-Encoding".equals(name, ignoreCase = true) && !"Content-Type".equals(name, ignoreCase = true) && isEndToEndHeader(name)) {
                    builder.add(name, network.value(index))
                }
            }
            return builder.build()
        }

        @JvmStatic
        fun createBackStackEntry(context: Context, destination: NavDestination, bundle: Bundle?, hostLifecycleState: Lifecycle.State, viewModelStoreProvider: ViewModelStoreProvider?): NavBackStackEntry {
            // Every entry gets a fresh random id, even for the same destination.
            val uuid = UUID.randomUUID().toString()
            return NavBackStackEntry(context, destination, bundle, hostLifecycleState, viewModelStoreProvider, uuid, null)
        }

        @JvmStatic
        fun restoreStateBundle(restoredState: Bundle?, defaultState: Bundle?): SavedStateHandle {
            if (restoredState == null) {
                if (defaultState == null) {
                    return SavedStateHandle()
                }
                val state = HashMap<String, Any?>()
                for (key in defaultState.keySet()) {
                    state[key] = defaultState.get(key)
                }
                return SavedStateHandle(state)
            }
            // The class loader must be set before the lists are read so the stored Parcelable
            // values can be unmarshalled.
            restoredState.classLoader = SavedStateHandle::class.java.classLoader!!
            val keys = restoredState.getParcelableArrayList<Parcelable>("keys")
            val values = restoredState.getParcelableArrayList<Parcelable>("values")
            // Keys and values are parallel lists, and each key is cast to String.
            if (keys == null || values == null || keys.size != values.size) {
                throw IllegalStateException("Invalid bundle passed as restored state")
            }
            val linkedHashMap = LinkedHashMap<String, Any?>()
            for (index in 0..<keys.size) {
                linkedHashMap[keys.get(index) as String] = values.get(index)
            }
            return SavedStateHandle(linkedHashMap)
        }

        @JvmStatic
        fun androidAppUri(route: String?): String =
            if (route != null) "android-app://androidx.navigation/$route" else ""

        @JvmStatic
        fun dispatchLifecycleEvent(activity: Activity, event: Lifecycle.Event) {
            // Does nothing unless the activity's lifecycle is a LifecycleRegistry.
            if (activity is LifecycleOwner) {
                val lifecycle = activity.lifecycle
                if (lifecycle is LifecycleRegistry) {
                    lifecycle.handleLifecycleEvent(event)
                }
            }
        }

        // Follows nested start destinations down to the innermost one.
        @JvmStatic
        fun findLastDestination(graph: TvPlanStatusUpdater): NavDestination =
            generateSequence(graph.findNode(graph.startDestinationId, true)) { destination ->
                (destination as? TvPlanStatusUpdater)?.let { it.findNode(it.startDestinationId, true) }
            }.last()

        @JvmStatic
        fun buildBracket(t: Tournament, rows: List<TournamentMatch>, players: List<Player>): BracketData {
            // The round count is clamped to 1..5, so the first round never holds more than 16
            // matches.
            val rounds = t.totalRounds.coerceIn(1..5)
            val playersMap = players.associateByTo(LinkedHashMap<Long, Player>()) { it.id }
            val matchesMap = rows.associateBy { Pair(it.roundNumber, it.bracketPosition) }
            val allMatches = mutableListOf<ScoreboardBracketMatch>()
            for (round in 1..rounds) {
                // Each round halves the match count, so with rounds = 3 the rounds have 4, 2 and 1
                // matches.
                val matchesInRound = 1 shl (rounds - round)
                val roundMatches = mutableListOf<ScoreboardBracketMatch>()
                for (pos in 0..<matchesInRound) {
                    val row = matchesMap[Pair(round, pos)]
                    // A row's own positive framesToWin wins. Otherwise the final uses half its
                    // sets total plus one, so 9 gives 5, and earlier rounds use setsToWin.
                    val framesToWin = row?.framesToWin?.takeIf { it > 0 } ?: if (round == rounds) {
                        (t.finalSetsTotal?.takeIf { it > 0 } ?: t.setsTotal) / 2 + 1
                    } else {
                        t.setsToWin
                    }
                    // Legacy or walkover results only record the winner, not the frames.
                    val finished = row?.winnerPlayerId != null && (row.completedFrameIds == "legacy" || row.framesToWin == 0)
                    // Slots with no stored row get a negative id from round and position, so round
                    // 2 position 3 gives -204. With at most five rounds, positions stay below 16,
                    // so these ids do not repeat.
                    val m = ScoreboardBracketMatch(id = row?.id ?: -(round * 100 + pos + 1).toLong(), roundNumber = round, bracketPosition = pos, player1Id = row?.player1Id, player2Id = row?.player2Id, player1Name = resolvePlayerName(row, round, pos, playersMap, row?.player1Id, 1), player2Name = resolvePlayerName(row, round, pos, playersMap, row?.player2Id, 2), player1Score = if (finished) { if (row?.winnerPlayerId == row?.player1Id) framesToWin else null } else { row?.player1Frames ?: 0 }, player2Score = if (finished) { if (row?.winnerPlayerId == row?.player2Id) framesToWin else null } else { row?.player2Frames ?: 0 }, framesToWin = framesToWin.coerceAtLeast(1), winnerPlayerId = row?.winnerPlayerId, state = row?.state ?: "pending")
                    roundMatches.add(m)
                }
                allMatches.addAll(roundMatches)
            }
            return BracketData(t.id, t.name, rounds, t.championPlayerId, allMatches)
        }

        @JvmStatic
        fun resolvePlayerName(match: TournamentMatch?, round: Int, pos: Int, playersMap: LinkedHashMap<Long, Player>, playerId: Long?, slot: Int): String {
            if (playerId != null) {
                return playersMap[playerId]?.name ?: "Player #$playerId"
            }
            return when {
                match?.state == "bye" -> "BYE"
                round == 1 -> "To be decided"
                else -> "Winner R${round - 1} \u00b7 M${pos * 2 + slot}"
            }
        }

        @JvmStatic
        fun findFrameMode(key: String): SettingsSnapshot =
            SettingsSnapshot.entries.firstOrNull { it.key == key } ?: SettingsSnapshot.ALL

        @JvmStatic
        fun findStarterMode(key: String): Limit =
            Limit.entries.firstOrNull { it.key == key } ?: Limit.STARTER

        @JvmStatic
        fun getResourceNameOrId(context: Context, id: Int): String {
            // Ids up to 0xFFFFFF carry no package part and have no resource name.
            if (id <= 16777215) {
                return id.toString()
            }
            return try {
                context.getResources().getResourceName(id)
            } catch (e: Resources.NotFoundException) {
                id.toString()
            }
        }

        @JvmStatic
        fun getHierarchy(destination: NavDestination): Sequence<NavDestination> =
            generateSequence(destination) { it.parent }

        @JvmStatic
        val sharedInstance: u0_2
            get() {
                // Created on first access and reused after that.
                if (u0_2.c == null) {
                    u0_2.c = u0_2()
                }
                return u0_2.c!!
            }

        @JvmStatic
        val appInstance: MiviVexApp
            get() = MiviVexApp.instance

        @JvmStatic
        fun initLifecycleDispatcher(activity: Activity) {
            // From API 29, lifecycle callbacks are registered on the activity as well as through
            // the fragment.
            if (Build.VERSION.SDK_INT >= 29) {
                activity.registerActivityLifecycleCallbacks(j0_2())
            }
            val fragmentManager = activity.getFragmentManager()
            // The tag check keeps a second ReportFragment from being added.
            // executePendingTransactions attaches it before this method returns.
            if (fragmentManager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
                fragmentManager.beginTransaction().add(ReportFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit()
                fragmentManager.executePendingTransactions()
            }
        }

        @JvmStatic
        fun isEndToEndHeader(name: String): Boolean =
            !"Connection".equals(name, ignoreCase = true) && !"Keep-Alive".equals(name, ignoreCase = true) && !"Proxy-Authenticate".equals(name, ignoreCase = true) && !"Proxy-Authorization".equals(name, ignoreCase = true) && !"TE".equals(name, ignoreCase = true) && !"Trailers".equals(name, ignoreCase = true) && !"Transfer-Encoding".equals(name, ignoreCase = true) && !"Upgrade".equals(name, ignoreCase = true)
    }

    // Runs every collected cleanup; the first failure is thrown with later ones attached as suppressed.
    suspend fun invokeEachSuspending(list: List<*>, updater: DataUpdater) {
        var th: Throwable? = null
        val arrayList = ArrayList<suspend () -> Unit>()
        // The collector fills arrayList, and the cleanups run only after update returns.
        updater.update(CleanupCollector(list, arrayList, null))
        for (c: suspend () -> Unit in arrayList) {
            try {
                c()
            } catch (th2: Throwable) {
                if (th == null) {
                    th = th2
                } else {
                    th.addSuppressed(th2)
                }
            }
        }
        if (th != null) {
            throw th
        }
    }

    @Synchronized
    fun loadTranslations(context: Context, language: String): TemplateCompiler {
        // Each language is parsed once. Later calls return the cached compiler, and the lock keeps
        // two threads from parsing the same file together.
        TemplateCompiler.compiledCache[language]?.let { return it }
        // A missing asset file throws, and nothing is cached for that language.
        val json = context.assets.open("i18n/$language.json")
            .bufferedReader().use { it.readText() }
        val obj = JSONObject(json)
        val map = buildMap {
            obj.keys().forEach { key -> put(key, obj.getString(key)) }
        }
        val compiler = TemplateCompiler(map)
        TemplateCompiler.compiledCache[language] = compiler
        return compiler
    }

    fun onStateChanged(value: Boolean) {
    }

    fun onModeChanged(value: Boolean) {
    }

    override fun get(key: CacheKey): CacheValue? {
        return null
    }

    override fun trimMemory(level: Int) {
    }

    override fun clearMemory() {
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun set(key: CacheKey, bitmap: Bitmap, extras: Map<String, Any>, size: Int) {
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        // 64 is PackageManager.GET_SIGNATURES. Throws NameNotFoundException when the package is
        // not installed.
        return manager.getPackageInfo(packageName, 64).signatures
    }

    fun handleSpannable(spannable: Spannable): Boolean {
        return false
    }
}
