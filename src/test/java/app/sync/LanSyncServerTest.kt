package app.sync

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.repository.DataBackupRepository
import app.repository.LiveMatchSnapshotRepository
import app.repository.MatchRepository
import app.repository.PlayerRepository
import app.repository.SettingsRepository
import app.repository.TournamentRepository
import app.settings.AppPreferences
import app.util.AppUtils
import app.util2.LeaseStore
import app.util2.LeaseStoreTest
import com.mivivex.snooker.data.local.MiviVexDatabase
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL

/** Each route group through the real server on 127.0.0.1:8092, built with the app's own parts. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class LanSyncServerTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * A named, file-backed database with migrations 1 to 8 registered; stop closes it after every
     * test.
     */
    private val db = Room.databaseBuilder(context, MiviVexDatabase::class.java, "mivivex_database").addMigrations(
        MiviVexDatabase.MIGRATION_1, MiviVexDatabase.MIGRATION_2, MiviVexDatabase.MIGRATION_3, MiviVexDatabase.MIGRATION_4,
        MiviVexDatabase.MIGRATION_5, MiviVexDatabase.MIGRATION_6, MiviVexDatabase.MIGRATION_7, MiviVexDatabase.MIGRATION_8,
    ).build()
    /**
     * Shared by the server and the header builders: key.value is sent as the pair code and
     * deviceId as the device id.
     */
    private val pairing = PairingManager(context)
    /**
     * The venue identity posted to /venue/bind and repeated by venueHeaders; the secret is 40
     * characters long.
     */
    private val venue = mapOf("venue_id" to "venue-0000000000001", "table_id" to "table-0000000000001", "secret" to "s".repeat(40))
    /**
     * Assigned only in serve, which is why stop checks isInitialized first.
     */
    private lateinit var server: LanSyncServer

    /** [lease] is the app's lease store; null only where the server itself allows it (no licence). */
    private fun serve(lease: Boolean) {
        // One TournamentRepository is handed to both the server and the TabletSessionManager, so
        // tournament starts and session clears act on the same data.
        val tournaments = TournamentRepository(db.tournamentDao(), db.tournamentMatchDao(), db)
        // Lease store over a private shared-preferences file; it reaches the server only when
        // lease is true.
        val store = LeaseStore(context.getSharedPreferences("snookerpilot_tv_license", Context.MODE_PRIVATE)) { "" }
        // The player repository gets a lambda that is true while pairing holds no venue id, and
        // the snapshot repository gets one that is always true.
        server = LanSyncServer(
            context, PlayerRepository(db.playerDao()) { pairing.venueId.isEmpty() }, MatchRepository(db.matchDao()),
            LiveMatchSnapshotRepository(db.snapshotDao()) { true }, tournaments, DataBackupRepository(db),
            SettingsRepository(AppPreferences(context)), TabletSessionManager(context, tournaments), pairing,
            store.takeIf { lease },
        )
        // Every test calls serve before its first request; with lease true the health route
        // reports license_required as true.
        server.startServer()
    }

    @After
    fun stop() {
        // Without this check a test that failed before serve would throw here on the uninitialised
        // lateinit server.
        if (::server.isInitialized) server.stopServer()
        db.close()
    }

    /**
     * Pair code only; this is the default header set for call and ok.
     */
    private fun code() = mapOf("x-mivivex-pair-code" to pairing.key.value)

    /**
     * Pair code plus device id. It is enough for /venue/bind, but venue routes refuse it with 403.
     */
    private fun tablet() = code() + ("x-mivivex-device-id" to pairing.deviceId)

    /**
     * Full venue credentials on top of the tablet headers; venue-scoped routes accept them only
     * after bind.
     */
    private fun venueHeaders() = tablet() + mapOf(
        "x-mivivex-venue-id" to venue.getValue("venue_id"), "x-mivivex-table-id" to venue.getValue("table_id"),
        "x-mivivex-venue-secret" to venue.getValue("secret"),
    )

    /**
     * Sends one request to the local server and returns the status paired with the parsed JSON
     * body, whatever the status.
     */
    private fun call(method: String, path: String, body: JSONObject? = null, headers: Map<String, String> = code()): Pair<Int, JSONObject> {
        val connection = URL("http://127.0.0.1:8092$path").openConnection() as HttpURLConnection
        connection.requestMethod = method
        headers.forEach(connection::setRequestProperty)
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            // The body is written before responseCode is read, because reading the status sends
            // the request.
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        val status = connection.responseCode
        // HttpURLConnection throws from inputStream on statuses of 400 and above, so errorStream
        // is read instead; refused requests must still answer with JSON or JSONObject throws.
        val text = (if (status < 400) connection.inputStream else connection.errorStream).bufferedReader().use { it.readText() }
        return status to JSONObject(text)
    }

    /**
     * Asserts status 200, using the body as the failure message so a refusal shows the server's
     * error, then returns the body.
     */
    private fun ok(method: String, path: String, body: JSONObject? = null, headers: Map<String, String> = code()): JSONObject {
        val (status, json) = call(method, path, body, headers)
        assertEquals(json.toString(), 200, status)
        return json
    }

    /**
     * Creates a player and returns the new id; a duplicate name is refused with 409, which fails
     * ok.
     */
    private fun player(name: String) = ok("POST", "/players/create", JSONObject().put("name", name)).getLong("player_id")

    /**
     * Binds with tablet headers only, since the venue credentials are what this call registers.
     */
    private fun bind() = ok("POST", "/venue/bind", JSONObject(venue), tablet())

    /**
     * With a licence store present the server still answers health to a paired caller, but refuses
     * requests without the right pair code.
     */
    @Test
    fun pairingIsRefusedWithoutThePairCode() {
        serve(lease = true)
        // No headers at all: the players list is refused.
        assertEquals(401, call("GET", "/players", headers = emptyMap()).first)
        // A code that is not the device's is refused even on the pairing route.
        assertEquals(401, call("POST", "/venue/pair", JSONObject(), mapOf("x-mivivex-pair-code" to "000000x")).first)
        val health = ok("GET", "/health")
        // A lease store makes a licence required, and none is active yet.
        assertEquals(listOf(pairing.deviceId, true, false), listOf(health.getString("device_id"), health.getBoolean("license_required"), health.getBoolean("license_active")))
    }

    @Test
    fun playersCreateAndList() {
        serve(lease = false)
        // The name is sent with surrounding spaces; the listing below returns it trimmed.
        val ann = player(" Ann ")
        val players = ok("GET", "/players").getJSONArray("players")
        assertEquals(listOf(ann, "Ann"), players.getJSONObject(0).let { listOf(it.getLong("id"), it.getString("name")) })
        // The same name in a different case conflicts with the stored one.
        assertEquals(409, call("POST", "/players/create", JSONObject().put("name", "ann")).first)
    }

    @Test
    fun tournamentCreateDetailAndDelete() {
        serve(lease = false)
        // Slot order is A, B, C, D, and the bracket is seeded from this order.
        val slots = JSONArray(listOf("A", "B", "C", "D").map(::player))
        val id = ok("POST", "/tournaments/create", JSONObject().put("name", "Cup").put("slots", slots).put("sets_total", 3)).getLong("tournament_id")
        // A second tournament with the same name is refused even with a different sets_total.
        assertEquals(409, call("POST", "/tournaments/create", JSONObject().put("name", "Cup").put("slots", slots).put("sets_total", 2)).first)
        val detail = ok("GET", "/tournaments/detail?tournament_id=$id")
        // sets_total 3 means best of three, so 2 sets win.
        assertEquals(2, detail.getJSONObject("tournament").getInt("sets_to_win"))
        val matches = detail.getJSONArray("matches")
        // Four slots give three matches: the two first-round matches are playable and the final is
        // not.
        assertEquals(listOf(true, true, false), List(matches.length()) { matches.getJSONObject(it).getBoolean("can_play") })
        // Slot 2 (C) opens the second match and slot 0 opens the first (see the session below), so
        // the first round pairs A with B and C with D.
        assertEquals(slots.getLong(2), matches.getJSONObject(1).getLong("player1_id"))
        assertEquals(1, ok("GET", "/tournaments").getJSONArray("tournaments").length())

        // Starting the tournament seats the first playable match; the bracket shows it live.
        val session = ok("POST", "/tournaments/start", JSONObject().put("tournament_id", id))
        // The session runs in tournament mode, seats slot 0 first and carries the 2 sets needed to
        // win.
        assertEquals(listOf("tournament", slots.getLong(0), 2), listOf(session.getString("mode"), session.getLong("player1_id"), session.getInt("tournament_sets_to_win")))
        assertEquals("live", ok("GET", "/tournaments/detail?tournament_id=$id").getJSONArray("matches").getJSONObject(0).getString("state"))

        // A tournament in play is not deleted; once its session is cleared it is.
        assertEquals(404, call("POST", "/tournaments/delete", JSONObject().put("tournament_id", id + 1)).first)
        assertEquals(409, call("POST", "/tournaments/delete", JSONObject().put("tournament_id", id)).first)
        ok("POST", "/tablet/session/clear")
        ok("POST", "/tournaments/delete", JSONObject().put("tournament_id", id))
        assertEquals(0, ok("GET", "/tournaments").getJSONArray("tournaments").length())
    }

    @Test
    fun tabletSessionStartNextClearAndLive() {
        serve(lease = false)
        val (a, b, c) = listOf("A", "B", "C").map(::player)
        // A and B are seated and C waits in the queue.
        val started = ok("POST", "/tablet/session/start", JSONObject().put("player1_id", a).put("player2_id", b).put("queue", JSONArray(listOf(c))))
        assertEquals(listOf(true, "quick", c, "A", "C"), listOf(started.getBoolean("is_active"), started.getString("mode"),
            started.getJSONArray("queue").getJSONObject(0).getLong("id"), started.getString("player1_name"), started.getJSONArray("queue").getJSONObject(0).getString("name")))
        assertEquals(1, ok("GET", "/live").getInt("queue_count"))
        // A winner who is not one of the two seated players is refused with 400.
        assertEquals(400, call("POST", "/tablet/session/next", JSONObject().put("winner_player_id", c)).first)
        // A beats B 60 to 12, and the result is reported as saved to recent.
        val next = ok("POST", "/tablet/session/next", JSONObject().put("winner_player_id", a).put("player1_score", 60).put("player2_score", 12))
        assertTrue(next.getBoolean("saved_to_recent"))
        // The winner stays on and the first in the queue takes the loser's seat.
        val seated = ok("GET", "/tablet/session")
        assertEquals(listOf<Any>(a, c, 0), listOf(seated.getLong("player1_id"), seated.getLong("player2_id"), seated.getJSONArray("queue").length()))
        assertFalse(ok("POST", "/tablet/session/clear").getBoolean("is_active"))
        // The matches of the session just cleared; the saved result is first.
        val last = ok("GET", "/tablet/session/matches?scope=last")
        assertEquals(next.getLong("match_id"), last.getJSONArray("matches").getJSONObject(0).getLong("id"))
    }

    @Test
    fun matchesByDate() {
        serve(lease = false)
        val (a, b) = listOf("A", "B").map(::player)
        // B scores more (70 against 40), so B should be the winner; the duration is stored as
        // given.
        ok("POST", "/matches/quick", JSONObject().put("player1_id", a).put("player2_id", b).put("player1_score", 40).put("player2_score", 70).put("duration_seconds", 600))
        // Takes the first date the server lists, in whatever form it returns.
        val date = ok("GET", "/matches/dates").getJSONArray("dates").getString(0)
        val day = ok("GET", "/matches/by-date?date=$date")
        assertEquals(1, day.getInt("total_games"))
        assertEquals(listOf(b, 600L), day.getJSONArray("matches").getJSONObject(0).let { listOf(it.getLong("winner_player_id"), it.getLong("duration_seconds")) })
        // The by-date route refuses a date string in another form with 400.
        assertEquals(400, call("GET", "/matches/by-date?date=31-12-2024").first)
    }

    @Test
    fun backupExportThenImport() {
        serve(lease = false)
        val ann = player("Ann")
        val backup = ok("GET", "/backup/export?type=players").getString("backup_json")
        // The rename happens after the export, so the import below must undo it.
        ok("POST", "/players/update", JSONObject().put("id", ann).put("name", "Bea"))
        val imported = ok("POST", "/backup/import", JSONObject().put("backup_json", backup))
        // A players-only backup reports its type and the one player it restored.
        assertEquals(listOf("players", 1), listOf(imported.getString("payload_type"), imported.getInt("players_imported")))
        assertEquals("Ann", ok("GET", "/players").getJSONArray("players").getJSONObject(0).getString("name"))

        // A full backup brings back the matches too.
        ok("POST", "/matches/quick", JSONObject().put("player1_id", ann).put("player2_id", player("Bea")).put("player1_score", 70).put("player2_score", 40))
        // This export holds two players (Ann and Bea) and one match, which the counts below
        // confirm.
        val full = ok("GET", "/backup/export?type=full").getString("backup_json")
        val restored = ok("POST", "/backup/import", JSONObject().put("backup_json", full))
        assertEquals(listOf("full", 2, 1), listOf(restored.getString("payload_type"), restored.getInt("players_imported"), restored.getInt("matches_imported")))
    }

    @Test
    fun languageTableSizeAndBusinessDay() {
        serve(lease = false)
        // Without venue headers a language change is forbidden.
        assertEquals(403, call("POST", "/settings/language", JSONObject().put("language", "fr")).first)
        ok("POST", "/settings/table-size", JSONObject().put("table_size", "10FT"))
        // The table size comes back in lower case.
        assertEquals("10ft", ok("GET", "/settings/table-size").getString("table_size"))
        // The business day is kept within the day: an end past 23:59 is stored as 23:59.
        ok("POST", "/settings/business-day", JSONObject().put("business_day_start_minutes", 600).put("business_day_end_minutes", 1500))
        val day = ok("GET", "/settings/business-day")
        // 1500 minutes is past 1439 (23:59), so 1439 is stored; the 600-minute start is kept as
        // sent.
        assertEquals(listOf(600, 1439), listOf(day.getInt("business_day_start_minutes"), day.getInt("business_day_end_minutes")))
        bind()
        // Even with valid venue headers, "de" is refused as a bad request.
        assertEquals(400, call("POST", "/settings/language", JSONObject().put("language", "de"), venueHeaders()).first)
        ok("POST", "/settings/language", JSONObject().put("language", "fr"), venueHeaders())
        assertEquals("fr", ok("GET", "/health").getString("language"))
    }

    @Test
    fun venueBindThenAVenueRequestWithoutTheVenueHeadersIsRefused() {
        serve(lease = true)
        bind()
        // Binding writes the venue id into the PairingManager.
        assertEquals(venue.getValue("venue_id"), pairing.venueId)
        assertEquals(403, call("GET", "/venue/state", headers = tablet()).first)
        // Binding again with a different secret conflicts with the stored venue.
        assertEquals(409, call("POST", "/venue/bind", JSONObject(venue).put("secret", "t".repeat(40)), tablet()).first)
        val state = ok("GET", "/venue/state", headers = venueHeaders())
        // The venue is bound but not active, and the state reports protocol 2.
        assertEquals(listOf(false, 2), listOf(state.getBoolean("is_active"), state.getInt("protocol")))
    }

    @Test
    fun venueMembersKeepTheirPhotos() {
        serve(lease = false)
        bind()
        val photo = "data:image/jpeg;base64,/9j/4AAQ"
        val members = JSONArray().put(JSONObject().put("number", 12).put("name", "Ann").put("photo", photo))
        // Members are posted with a number, a name and a photo data URI.
        ok("POST", "/venue/members", JSONObject().put("members", members), venueHeaders())
        // The catalog returns the photo string unchanged.
        assertEquals(photo, ok("GET", "/venue/catalog", headers = venueHeaders()).getJSONArray("players").getJSONObject(0).getString("photo"))
    }

    @Test
    fun aLicenceWithAnUnverifiableLeaseIsRefused() {
        serve(lease = true)
        // A lease built for this venue id and a hash of the venue id and secret that the server
        // cannot verify.
        val lease = LeaseStoreTest.unverifiableLease(venue.getValue("venue_id"), AppUtils.sha256Hex(venue.getValue("venue_id"), venue.getValue("secret")))
        // Posting a licence without venue headers is forbidden.
        assertEquals(403, call("POST", "/license", JSONObject().put("lease", lease), tablet()).first)
        bind()
        // With venue headers the lease is accepted as a request but stays inactive.
        assertFalse(ok("POST", "/license", JSONObject().put("lease", lease), venueHeaders()).getBoolean("active"))
        assertFalse(ok("GET", "/health").getBoolean("license_active"))
        val refused = call("POST", "/tablet/session/start", JSONObject().put("player1_id", 1).put("player2_id", 2), venueHeaders())
        // With a lease store present and no active licence, starting a session is refused with
        // this message.
        assertEquals(403 to "An active licensed tablet is required.", refused.first to refused.second.getString("error"))
    }
}
