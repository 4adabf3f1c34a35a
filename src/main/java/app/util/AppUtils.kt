/*
 * AppUtils is a set of static helpers plus a few instance methods, used for Jetpack Navigation
 * plumbing, building a tournament bracket from stored match rows, reading JSON, hashing, and
 * loading translations. buildBracket lays out every slot of a single-elimination bracket and calls
 * resolvePlayerName to label each side of each match. loadTranslations keeps one compiled
 * TemplateCompiler per language in TemplateCompiler.compiledCache, so only the first call for a
 * language reads its asset. The navigation helpers create back stack entries, rebuild
 * SavedStateHandle contents from bundles, and walk destination trees through parents or nested
 * start destinations.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import com.mivivex.snooker.MiviVexApp
import com.mivivex.snooker.data.model.Player
import com.mivivex.snooker.data.model.Tournament
import com.mivivex.snooker.data.model.TournamentMatch
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavViewModelStoreProvider
import org.json.JSONException
import org.json.JSONObject
import app.repository.BackupPayloadType
import app.util2.Limit
import text.template.TemplateCompiler
import app.ui.match.ScoreboardTournamentBracket
import app.ui.match.ScoreboardBracketMatch
import java.security.MessageDigest
import java.util.UUID

open class AppUtils {

    companion object {
        @JvmField
        var instance: AppUtils? = null

        /**
         * The match against each Limit entry's key is exact and case-sensitive.
         */
        @JvmStatic
        fun isKnownName(key: String): Boolean =
            Limit.entries.any { it.key == key }

        @JvmStatic
        @Throws(JSONException::class)
        fun readStringSet(obj: JSONObject, name: String): Set<String> {
            // getJSONArray throws JSONException when the name is missing or is not an array.
            // Duplicate strings collapse into one set element.
            val jSONArray = obj.getJSONArray(name)
            return (0..<jSONArray.length()).map { jSONArray.getString(it) }.toSet()
        }

        @JvmStatic
        fun sha256Hex(first: String, second: String): String {
            // The two parts are joined with a colon before hashing, so the digest depends only on
            // the combined string. Each byte becomes two lowercase hex digits, giving 64
            // characters.
            val messageDigest = MessageDigest.getInstance("SHA-256")
            val bytes = (first + ":" + second).toByteArray(Charsets.UTF_8)
            return messageDigest.digest(bytes).joinToString("") { "%02x".format(it) }
        }

        @JvmStatic
        fun createBackStackEntry(context: Context, destination: NavDestination, bundle: Bundle?, hostLifecycleState: Lifecycle.State, viewModelStoreProvider: NavViewModelStoreProvider?): NavBackStackEntry {
            // A fresh random UUID becomes the entry id, so two calls never share an id even when
            // their destination and arguments are equal.
            val uuid = UUID.randomUUID().toString()
            return NavBackStackEntry.create(context, destination, bundle, hostLifecycleState, viewModelStoreProvider, uuid, null)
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
            // The class loader is set before reading so that parcelable values can be unmarshalled
            // with the loader that holds the lifecycle library's classes.
            restoredState.classLoader = SavedStateHandle::class.java.classLoader!!
            val keys = restoredState.getParcelableArrayList<Parcelable>("keys")
            val values = restoredState.getParcelableArrayList<Parcelable>("values")
            // "keys" and "values" are parallel lists, and a pair at the same index forms one
            // entry. A missing list or a length mismatch is treated as corrupt input.
            if (keys == null || values == null || keys.size != values.size) {
                throw IllegalStateException("Invalid bundle passed as restored state")
            }
            val linkedHashMap = LinkedHashMap<String, Any?>()
            for (index in 0..<keys.size) {
                // Each key must be a String, otherwise the cast throws. The LinkedHashMap keeps
                // the saved key order.
                linkedHashMap[keys.get(index) as String] = values.get(index)
            }
            return SavedStateHandle(linkedHashMap)
        }

        @JvmStatic
        fun androidAppUri(route: String?): String =
            if (route != null) "android-app://androidx.navigation/$route" else ""

        @JvmStatic
        fun dispatchLifecycleEvent(activity: Activity, event: Lifecycle.Event) {
            // Activities whose lifecycle is not a LifecycleRegistry are skipped without error,
            // since only a registry accepts events pushed from outside.
            if (activity is LifecycleOwner) {
                val lifecycle = activity.lifecycle
                if (lifecycle is LifecycleRegistry) {
                    lifecycle.handleLifecycleEvent(event)
                }
            }
        }

        // Follows nested start destinations down to the innermost one.
        @JvmStatic
        fun findLastDestination(graph: NavGraph): NavDestination =
            generateSequence(graph.findNode(graph.startDestinationId)) { destination ->
                (destination as? NavGraph)?.let { it.findNode(it.startDestinationId) }
            }.last()

        @JvmStatic
        fun buildBracket(t: Tournament, rows: List<TournamentMatch>, players: List<Player>): ScoreboardTournamentBracket {
            // The round count is clamped to 1..5. Round r holds 2^(rounds−r) matches, so three
            // rounds give 4, 2 and 1 matches.
            val rounds = t.totalRounds.coerceIn(1..5)
            val playersMap = players.associateByTo(LinkedHashMap<Long, Player>()) { it.id }
            // Rows are keyed by (round, position). If two rows share a key, the later row wins.
            val matchesMap = rows.associateBy { Pair(it.roundNumber, it.bracketPosition) }
            val allMatches = ArrayList<ScoreboardBracketMatch>()
            for (round in 1..rounds) {
                val matchesInRound = 1 shl (rounds - round)
                val roundMatches = mutableListOf<ScoreboardBracketMatch>()
                for (pos in 0..<matchesInRound) {
                    val row = matchesMap[Pair(round, pos)]
                    // A positive stored value wins. Otherwise the final round needs a majority of
                    // the final's total: a total of 7 gives 7/2+1 = 4. Earlier rounds use
                    // setsToWin.
                    val framesToWin = row?.framesToWin?.takeIf { it > 0 } ?: if (round == rounds) {
                        (t.finalSetsTotal?.takeIf { it > 0 } ?: t.setsTotal) / 2 + 1
                    } else {
                        t.setsToWin
                    }
                    // Legacy or walkover results only record the winner, not the frames.
                    val finished = row?.winnerPlayerId != null && (row.completedFrameIds == "legacy" || row.framesToWin == 0)
                    // A slot with no row gets a negative id, so it cannot clash with stored ids:
                    // round 2, position 3 gives −204. A finished match credits framesToWin to the
                    // winner and null to the loser. Other matches show stored frames, defaulting
                    // to 0. framesToWin is shown as at least 1.
                    val m = ScoreboardBracketMatch(row?.id ?: -(round * 100 + pos + 1).toLong(), round, pos, row?.player1Id, row?.player2Id, resolvePlayerName(row, round, pos, playersMap, row?.player1Id, 1), resolvePlayerName(row, round, pos, playersMap, row?.player2Id, 2), if (finished) { if (row?.winnerPlayerId == row?.player1Id) framesToWin else null } else { row?.player1Frames ?: 0 }, if (finished) { if (row?.winnerPlayerId == row?.player2Id) framesToWin else null } else { row?.player2Frames ?: 0 }, framesToWin.coerceAtLeast(1), row?.winnerPlayerId, row?.state ?: "pending")
                    roundMatches.add(m)
                }
                allMatches.addAll(roundMatches)
            }
            return ScoreboardTournamentBracket(t.id, t.name, rounds, t.championPlayerId, allMatches)
        }

        @JvmStatic
        fun resolvePlayerName(match: TournamentMatch?, round: Int, pos: Int, playersMap: LinkedHashMap<Long, Player>, playerId: Long?, slot: Int): String {
            // A known id shows the player's name, or "Player #id" if that id is not in the map. An
            // empty slot shows "BYE", "To be decided" in round 1, or the 1-based feeder match:
            // round 3, position 1, slot 2 gives "Winner R2 · M4".
            if (playerId != null) {
                return playersMap[playerId]?.name ?: "Player #$playerId"
            }
            return when {
                match?.state == "bye" -> "BYE"
                round == 1 -> "To be decided"
                else -> "Winner R${round - 1} \u00b7 M${pos * 2 + slot}"
            }
        }

        /**
         * Unknown raw values fall back to FULL.
         */
        @JvmStatic
        fun findFrameMode(key: String): BackupPayloadType =
            BackupPayloadType.entries.firstOrNull { it.rawValue == key } ?: BackupPayloadType.FULL

        /**
         * Unknown keys fall back to STARTER.
         */
        @JvmStatic
        fun findStarterMode(key: String): Limit =
            Limit.entries.firstOrNull { it.key == key } ?: Limit.STARTER

        @JvmStatic
        fun getResourceNameOrId(context: Context, id: Int): String {
            // Ids up to 0xFFFFFF carry no package part and have no resource name.
            if (id <= 16777215) {
                return id.toString()
            }
            // getResourceName throws NotFoundException when no resource has this id, so the
            // decimal id is returned instead.
            return try {
                context.getResources().getResourceName(id)
            } catch (e: Resources.NotFoundException) {
                id.toString()
            }
        }

        /**
         * The sequence starts with the destination itself and follows parent links until it
         * reaches a destination with no parent.
         */
        @JvmStatic
        fun getHierarchy(destination: NavDestination): Sequence<NavDestination> =
            generateSequence(destination) { it.parent }

        @JvmStatic
        val sharedInstance: ViewModelProvider.NewInstanceFactory
            get() {
                return ViewModelProvider.NewInstanceFactory.instance
            }

        @JvmStatic
        val appInstance: MiviVexApp
            get() = MiviVexApp.instance

        /**
         * The result is false only for the eight hop-by-hop header names, compared without case.
         * Every other name counts as end-to-end.
         */
        @JvmStatic
        fun isEndToEndHeader(name: String): Boolean =
            !"Connection".equals(name, ignoreCase = true) && !"Keep-Alive".equals(name, ignoreCase = true) && !"Proxy-Authenticate".equals(name, ignoreCase = true) && !"Proxy-Authorization".equals(name, ignoreCase = true) && !"TE".equals(name, ignoreCase = true) && !"Trailers".equals(name, ignoreCase = true) && !"Transfer-Encoding".equals(name, ignoreCase = true) && !"Upgrade".equals(name, ignoreCase = true)
    }

    /**
     * The method is synchronized on this instance, so concurrent callers on the same object cannot
     * both compile a language. A missing asset or malformed JSON throws before anything is cached,
     * so the next call tries again.
     */
    @Synchronized
    fun loadTranslations(context: Context, language: String): TemplateCompiler {
        TemplateCompiler.compiledCache[language]?.let { return it }
        val json = context.assets.open("i18n/$language.json")
            .bufferedReader().use { it.readText() }
        val obj = JSONObject(json)
        val map = buildMap {
            // Every top-level key becomes one template string. The JSON is expected to be a flat
            // object.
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

    fun trimMemory(level: Int) {
    }

    fun clearMemory() {
    }

    fun isEnabled(): Boolean {
        return true
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        // Throws NameNotFoundException when no installed package has this name. The signatures
        // array comes straight from PackageInfo and may be null.
        return manager.getPackageInfo(packageName, 64).signatures
    }

    fun handleSpannable(spannable: Spannable): Boolean {
        return false
    }
}
