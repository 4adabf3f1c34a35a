/*
 * Runs an embedded NanoHTTPD server on port 8092 through which a paired tablet reads and drives
 * this TV's players, matches, tournaments, live frame and settings. serve() handles one request at
 * a time. It checks the pair code and TV identity, handles the pairing, recovery and session-claim
 * routes, enforces the venue headers and license rules, and then dispatches by method and URI to
 * handlers that mostly call the repositories and TabletSessionManager through runBlocking. The
 * challenge routes share a nonce between requests. The license routes move a grace deadline that
 * isLicenseActive checks. generation is bumped on pairing, binding, secret change and license
 * activation so that observers of generationState can react.
 */
package app.sync

import android.content.Context
import android.os.SystemClock
import android.util.Base64
import android.util.Log
import com.mivivex.snooker.data.model.Match
import com.mivivex.snooker.data.model.Player
import com.mivivex.snooker.data.model.SnookerTableSize
import com.mivivex.snooker.data.model.Tournament
import fi.iki.elonen.NanoHTTPD
import fi.iki.elonen.NanoHTTPD.IHTTPSession
import fi.iki.elonen.NanoHTTPD.Method
import fi.iki.elonen.NanoHTTPD.Response
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.util2.ExportCrypto
import app.util2.LeaseStore
import org.json.JSONArray
import org.json.JSONObject
import app.repository.BackupPayloadType
import app.repository.DataBackupRepository
import app.repository.LiveMatchSnapshotRepository
import app.repository.MatchRepository
import app.repository.PlayerRepository
import app.repository.SettingsRepository
import app.repository.TournamentRepository
import app.util.AppUtils
import java.net.NetworkInterface
import java.util.Collections
import java.util.UUID

/**
 * Several helpers, such as SnapshotFetcher, EntityLoader and RangeLoader, are handed this
 * instance, and the internal members are visible to code in the same module. A null
 * licenseLeaseStore switches off every license rule in this class: isLicenseActive returns true,
 * the license gates are skipped, and the license routes reply that no license is required.
 */
class LanSyncServer(
    private val context: Context,
    internal val playerRepository: PlayerRepository,
    internal val matchRepository: MatchRepository,
    internal val liveMatchSnapshotRepository: LiveMatchSnapshotRepository,
    internal val tournamentRepository: TournamentRepository,
    internal val dataBackupRepository: DataBackupRepository,
    internal val settingsRepository: SettingsRepository,
    internal val tabletSessionManager: TabletSessionManager,
    internal val pairingManager: PairingManager,
    private val licenseLeaseStore: LeaseStore?,
) : NanoHTTPD(DEFAULT_PORT) {
    private val onEvent: (suspend (String) -> Unit)? = null
    private val cloudDelete: (suspend (Tournament) -> Unit)? = null
    /**
     * clock sets the grace deadline and is also what isLicenseActive compares against, so both
     * sides use the same time source.
     */
    private val clock: () -> Long = { System.currentTimeMillis() }
    /**
     * Counter that only counts up from 0. It is bumped on a pairing secret change, after a
     * successful /venue/pair or /venue/bind, and on the inactive-to-active license edge.
     * generationState is the read-only view of it.
     */
    private val generation = MutableStateFlow(0L)
    val generationState: StateFlow<Long> = generation.asStateFlow()

    init {
        // Runs whenever pairingManager reports a secret change, whatever path caused it, so
        // generationState also moves for changes that don't pass through serve.
        pairingManager.onSecretChanged = { generation.value = generation.value + 1 }
    }

    /**
     * SupervisorJob keeps one failed launched coroutine from cancelling its siblings. stopServer
     * cancels only the children, so the scope can still launch after the server is started again.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val tournamentEditor = TournamentEditor(
        repo = tournamentRepository,
        players = playerRepository,
        sessions = tabletSessionManager,
    )
    internal val venueController = VenueController(
        context = context,
        pairing = pairingManager,
        players = playerRepository,
        matches = matchRepository,
        live = liveMatchSnapshotRepository,
        sessions = tabletSessionManager,
        settings = settingsRepository,
    )
    /**
     * Checkpoints are keyed by venue id. They are read by the recovery discover route and by GET
     * /tablet/recovery, and written by POST /tablet/recovery.
     */
    internal val recoveryStore = RecoveryStore(context)
    /**
     * A single pending challenge shared by all clients. A new GET /tablet/legacy/challenge
     * overwrites it, and a successful export or session claim empties it, so one nonce serves one
     * permit. These fields are only touched inside the synchronized serve.
     */
    private var challengeNonce = ""
    private var challengeStartedAt = 0L

    /**
     * Deadline, in clock time, until which a license counts as active. Each accepted license proof
     * moves it 90 s ahead, and it is zeroed when a proof fails and the store is invalid. It is
     * volatile because the public isLicenseActive can be called outside serve's lock.
     */
    @Volatile
    private var licenseGraceUntil = 0L

    fun startServer() {
        // Calling this again while the server runs does nothing. The false argument runs
        // NanoHTTPD's listener on a non-daemon thread, and SOCKET_READ_TIMEOUT bounds how long a
        // socket read may block.
        if (isAlive) return
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, false)
        Log.i("LanSyncServer", "LAN server started on port $listeningPort")
    }

    fun stopServer() {
        // Stops listening first, then cancels any coroutines still running on scope.
        if (!isAlive) return
        stop()
        scope.coroutineContext.cancelChildren()
        Log.i("LanSyncServer", "LAN server stopped")
    }

    private fun logEvent(event: String) {
        val listener = onEvent ?: return
        scope.launch { listener(event) }
    }

    @Synchronized
    override fun serve(session: IHTTPSession): Response {
        return try {
            // The pair-code check comes first for every route. When a code is set, even the
            // recovery and license routes need it.
            if (!isPaired(session)) return errorResponse(Response.Status.UNAUTHORIZED, "Pairing required. Check pair code.")
            // NanoHTTPD stores request header names in lowercase, which is why the keys here are
            // lowercase.
            val sessionDeviceId = session.headers["x-mivivex-device-id"]
            // A device id meant for another TV gets a 409, which tells the client that this
            // address now answers as a different device. Requests without the id skip this check,
            // but the routes below that need an identity refuse them.
            if (sessionDeviceId != null && sessionDeviceId != pairingManager.deviceId) return errorResponse(Response.Status.CONFLICT, "This address belongs to a different TV. Reconnect the saved table.")
            // Pairing is handled before the venue-header gate, so a TV with no venue yet can be
            // paired. Content-Length must be 1 to 2000, and a missing header counts as 0 and is
            // refused. A missing venue_id, table_id or secret makes getString throw, and that ends
            // in the generic 500 branch.
            if (session.uri == "/venue/pair" && session.method == Method.POST) {
                if (sessionDeviceId == null) return errorResponse(Response.Status.BAD_REQUEST, "TV identity is required.")
                val length = session.headers["content-length"]?.toLongOrNull() ?: 0L
                if (length !in 1..2000) return errorResponse(Response.Status.BAD_REQUEST, "Invalid TV pairing request.")
                val body = parseJsonBody(session) ?: return errorResponse(Response.Status.BAD_REQUEST, "Invalid TV pairing request.")
                val response = runBlocking { venueController.pairTable(body.getString("venue_id"), body.getString("table_id"), body.getString("secret"), body) }
                // Bumped only after pairTable returns, so a pairing that throws leaves generation
                // unchanged.
                generation.value = generation.value + 1
                return jsonResponse(response)
            }
            // Sends only the bootstrap field of the saved checkpoint, not the whole checkpoint. It
            // needs a device id and a paired venue, but no venue headers.
            if (session.uri == "/tablet/recovery/discover" && session.method == Method.GET) {
                if (sessionDeviceId == null || pairingManager.venueId.isBlank()) return errorResponse(Response.Status.FORBIDDEN, "No connected club recovery copy.")
                val saved = recoveryStore.load(pairingManager.venueId)
                val bootstrap = saved?.optString("bootstrap").orEmpty()
                return if (bootstrap.isNotBlank()) jsonResponse(JSONObject().put("bootstrap", bootstrap)) else errorResponse(Response.Status.NOT_FOUND, "No automatic recovery copy is saved yet.")
            }
            if (session.uri == "/tablet/legacy/challenge" && session.method == Method.GET) {
                if (sessionDeviceId == null || pairingManager.venueId.isBlank()) return errorResponse(Response.Status.FORBIDDEN, "No connected club to recover.")
                // Two dashless UUIDs give a 64-character hex nonce. The start time uses
                // elapsedRealtime, so the 60 s window below does not shift when the wall clock is
                // changed.
                challengeNonce = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "")
                challengeStartedAt = SystemClock.elapsedRealtime()
                return jsonResponse(JSONObject().put("nonce", challengeNonce).put("venue", pairingManager.venueId).put("table", pairingManager.tableId).put("name", pairingManager.tableName).put("generation", pairingManager.sessionGeneration).put("binding", venueBinding()))
            }
            if (session.uri == "/tablet/legacy/export" && session.method == Method.POST) {
                // Export is accepted only while a nonce is set and no more than 60,000 ms after
                // the last challenge. For example, a challenge at an elapsed time of 100,000 ms
                // accepts exports until 160,000 ms. Content-Length must be 1 to 12,000.
                if (sessionDeviceId == null || challengeNonce.isBlank() || SystemClock.elapsedRealtime() - challengeStartedAt !in 0..60000) return errorResponse(Response.Status.FORBIDDEN, "Recovery challenge expired. Retry recovery.")
                val length = session.headers["content-length"]?.toLongOrNull() ?: 0L
                if (length !in 1..12000) return errorResponse(Response.Status.BAD_REQUEST, "Invalid recovery permit.")
                val body = parseJsonBody(session) ?: return errorResponse(Response.Status.BAD_REQUEST, "Invalid recovery permit.")
                // The permit is verified against this TV's venue id and device id, the pending
                // nonce and the embedded publicKey. The snapshot is built only after verification
                // returns, and it is encrypted for the public key carried inside the permit.
                val permit = ExportCrypto.verifyLegacyExportPermit(body.getString("permit"), pairingManager.venueId, pairingManager.deviceId, challengeNonce, publicKey)
                val frame = runBlocking { venueSnapshot(this@LanSyncServer) }
                val encrypted = ExportCrypto.encryptExport(frame.toString(), permit.getString("publicKey"))
                // The nonce is cleared only after encryption, so a throw in verification or
                // encryption keeps it for a retry within the same window.
                challengeNonce = ""
                return jsonResponse(encrypted)
            }
            if (session.uri == "/tablet/session/claim" && session.method == Method.POST) {
                // Uses the same nonce, 60 s window and 12,000-byte limit as the export route. The
                // permit is checked with verifyPermit and the purpose string
                // "tablet-session-claim".
                if (sessionDeviceId == null || challengeNonce.isBlank() || SystemClock.elapsedRealtime() - challengeStartedAt !in 0..60000) return errorResponse(Response.Status.FORBIDDEN, "Recovery challenge expired.")
                val length = session.headers["content-length"]?.toLongOrNull() ?: 0L
                if (length !in 1..12000) return errorResponse(Response.Status.BAD_REQUEST, "Invalid session permit.")
                val body = parseJsonBody(session) ?: return errorResponse(Response.Status.BAD_REQUEST, "Invalid session permit.")
                val permit = ExportCrypto.verifyPermit(body.getString("permit"), pairingManager.venueId, pairingManager.deviceId, challengeNonce, publicKey, "tablet-session-claim")
                // The venue, secret and generation come from the verified permit, not from
                // headers. The reply returns the permit's generation.
                pairingManager.acceptSession(permit.getString("venue"), permit.getString("secret"), permit.getLong("generation"))
                challengeNonce = ""
                return jsonResponse(JSONObject().put("generation", permit.getLong("generation")))
            }
            // From here on, every /venue/ route except /venue/bind, and every POST once a venue id
            // is set, needs the device-id header plus venue id, table id and secret headers equal
            // to the paired values. /venue/bind is left out of this gate, but the next check still
            // requires it to carry a device id.
            val tabletControlledRoute = session.uri.startsWith("/venue/") && session.uri != "/venue/bind"
            val paired = pairingManager.venueId.isNotEmpty() && session.method == Method.POST && session.uri != "/venue/bind"
            if (tabletControlledRoute || paired) {
                if (sessionDeviceId == null) return errorResponse(Response.Status.FORBIDDEN, "This TV is controlled by its paired club tablet.")
                if (!pairedHeadersMatch(session)) return errorResponse(Response.Status.FORBIDDEN, "This TV is controlled by its paired club tablet.")
            }
            if (session.uri == "/venue/bind" && sessionDeviceId == null) return errorResponse(Response.Status.BAD_REQUEST, "TV identity is required.")
            // A health call asking for a fresh license challenge passes true to refreshNonce. Once
            // a venue is paired, such a call needs the same headers as paired POSTs, while a plain
            // /health stays open.
            if (session.uri == "/health" && queryParam(session, "license_challenge") == "fresh" && pairingManager.venueId.isNotBlank()) {
                if (sessionDeviceId == null) return errorResponse(Response.Status.FORBIDDEN, "This TV is controlled by its paired club tablet.")
                if (!pairedHeadersMatch(session)) return errorResponse(Response.Status.FORBIDDEN, "This TV is controlled by its paired club tablet.")
            }
            // The four license POSTs need a paired venue. They return before the license gate
            // below, so they work while the license is inactive. Without a lease store they reply
            // active with license_required false.
            if (session.uri in setOf("/license", "/license/heartbeat", "/license/cached", "/license/offline-emergency") && session.method == Method.POST) {
                if (pairingManager.venueId.isBlank()) return errorResponse(Response.Status.FORBIDDEN, "Pair this TV with its tablet first.")
                val body = parseJsonBody(session) ?: return errorResponse(Response.Status.BAD_REQUEST, "Invalid license")
                val store = licenseLeaseStore ?: return jsonResponse(JSONObject().put("ok", true).put("active", true).put("license_required", false))
                val beforeActive = isLicenseActive()
                // The heartbeat installs nothing. It is accepted only if the stored lease is
                // valid, bound to this venue, binding and device, non-blank and equal to the lease
                // sent. The remaining two routes pass the lease to acceptLease, with the last
                // argument true only for /license/cached.
                val accepted = when (session.uri) {
                    "/license/offline-emergency" -> {
                        // The emergency code is taken only with the nonce the store currently
                        // holds. refreshNonce(true) runs after issueOffline whatever issueOffline
                        // returns.
                        if (body.optString("nonce") != LeaseStore.currentNonce(store)) return errorResponse(Response.Status.FORBIDDEN, "Fresh TV approval required")
                        store.issueOffline(body.optString("code"), pairingManager.venueId, venueBinding(), optStringSet(body, "table_ids"), optStringSet(body, "devices"), pairingManager.deviceId).also { store.refreshNonce(true) }
                    }
                    "/license/heartbeat" -> store.isValid() &&
                        store.matchesBinding(pairingManager.venueId, venueBinding(), pairingManager.deviceId) &&
                        store.lease.isNotBlank() &&
                        store.lease == body.optString("lease")
                    else -> store.acceptLease(body.optString("lease"), pairingManager.venueId, venueBinding(), pairingManager.deviceId, session.uri == "/license/cached")
                }
                // Each accepted proof moves the grace deadline to 90 s from now. For example, a
                // proof accepted at t=1,000,000 ms keeps the license active until t=1,090,000
                // unless another proof arrives first. A rejection clears the deadline only when
                // the store itself is invalid.
                if (accepted) licenseGraceUntil = clock() + 90_000 else if (!store.isValid()) licenseGraceUntil = 0L
                // A rejection while the store is still valid returns 403. A rejection with an
                // invalid store falls through to a 200 reply that reports active false.
                if (!accepted && store.isValid()) return errorResponse(Response.Status.FORBIDDEN, "License proof rejected")
                // beforeActive was read before the proof was handled, so generation moves only on
                // the inactive-to-active edge and not on every heartbeat.
                if (!beforeActive && isLicenseActive()) generation.value = generation.value + 1
                return jsonResponse(JSONObject().put("ok", true).put("active", isLicenseActive()))
            }
            // Needs a paired venue and accepts only en, fr and ar. The version fields in the reply
            // match those sent by /health.
            if (session.uri == "/settings/language" && session.method == Method.POST) {
                if (pairingManager.venueId.isBlank()) return errorResponse(Response.Status.FORBIDDEN, "Pair this TV with its tablet first.")
                val body = parseJsonBody(session) ?: return errorResponse(Response.Status.BAD_REQUEST, "Invalid JSON body")
                val language = body.optString("language")
                if (language !in setOf("en", "fr", "ar")) return errorResponse(Response.Status.BAD_REQUEST, "Unsupported language")
                runBlocking { settingsRepository.setLanguage(language) }
                return jsonResponse(
                    JSONObject()
                        .put("language", language)
                        .put("entitlements_version", 1)
                        .put("monthly_access_version", 1)
                        .put("language_control_version", 1)
                )
            }
            // Accepts any method. It checks the same venue headers as the paired gate, which
            // matters for GET because that gate covers only POSTs. Other methods get a 405.
            if (session.uri == "/tablet/recovery") {
                if (sessionDeviceId == null || pairingManager.venueId.isBlank()) return errorResponse(Response.Status.FORBIDDEN, "Only the paired club tablet can recover this checkpoint.")
                val venueId = pairingManager.venueId
                val tableId = pairingManager.tableId
                if (venueId.isBlank() || tableId.isBlank() || session.headers["x-mivivex-venue-id"] != venueId || session.headers["x-mivivex-table-id"] != tableId || session.headers["x-mivivex-venue-secret"] != pairingManager.venueSecret) return errorResponse(Response.Status.FORBIDDEN, "Only the paired club tablet can recover this checkpoint.")
                when (session.method) {
                    Method.GET -> {
                        return recoveryStore.load(pairingManager.venueId)?.let { jsonResponse(it) } ?: errorResponse(Response.Status.NOT_FOUND, "No tablet recovery checkpoint is saved yet.")
                    }
                    Method.POST -> {
                        // Unlike the pairing and permit routes, a POST without Content-Length is
                        // refused outright. The limit is 16,777,216 bytes (16 MiB).
                        val length = session.headers["content-length"]?.toLongOrNull() ?: return errorResponse(Response.Status.BAD_REQUEST, "Content length required.")
                        if (length !in 1..16_777_216) return errorResponse(Response.Status.BAD_REQUEST, "Recovery checkpoint is too large.")
                        val body = parseJsonBody(session) ?: return errorResponse(Response.Status.BAD_REQUEST, "Invalid recovery checkpoint.")
                        recoveryStore.save(pairingManager.venueId, body)
                        // The reply echoes the body's revision, read after save.
                        return jsonResponse(JSONObject().put("revision", body.getLong("revision")))
                    }
                    else -> return errorResponse(Response.Status.METHOD_NOT_ALLOWED, "Wrong request method.")
                }
            }
            // Whenever a lease store exists, every POST except /venue/bind is refused if the venue
            // is unpaired or the license is inactive. The only inactive exception is /venue/finish
            // while canFinishVenue holds. GETs pass this gate.
            if (licenseLeaseStore != null && session.method == Method.POST && session.uri != "/venue/bind" &&
                ((!isLicenseActive() && (session.uri != "/venue/finish" || !canFinishVenue())) || pairingManager.venueId.isBlank())
            ) return errorResponse(Response.Status.FORBIDDEN, "An active licensed tablet is required.")
            if (session.uri.startsWith("/venue/")) {
                // The three read routes are GET only. Every other /venue/ route is POST only and
                // must carry a parseable JSON body.
                val read = session.uri in setOf("/venue/catalog", "/venue/state", "/venue/matches")
                if ((read && session.method != Method.GET) || (!read && session.method != Method.POST)) return errorResponse(Response.Status.METHOD_NOT_ALLOWED, "Wrong request method.")
                val body = if (read) JSONObject() else parseJsonBody(session) ?: return errorResponse(Response.Status.BAD_REQUEST, "Invalid JSON body")
                // An unlicensed finish that got through via canFinishVenue has next forced to
                // false before syncRequest sees it.
                if (!isLicenseActive() && session.uri == "/venue/finish") body.put("next", false)
                // For a licensed tier without tournaments, state and start calls first run
                // SyncIfNeeded.
                if (session.uri in setOf("/venue/state", "/venue/start") && licenseLeaseStore != null && isLicenseActive() && !licenseLeaseStore.tier.allowsTournaments()) {
                    runBlocking { SyncIfNeeded(this@LanSyncServer) }
                }
                // For a tier without tournaments, writes other than bind and members are refused
                // while the table is ready in a tournament frame.
                if (!read && session.uri !in setOf("/venue/bind", "/venue/members")) {
                    if (licenseLeaseStore != null && !licenseLeaseStore.tier.allowsTournaments()) {
                        val state = tabletSessionManager.state.value
                        if (state.isReady && state.mode == FrameMode.TOURNAMENT) {
                            return errorResponse(Response.Status.FORBIDDEN, "This tournament is paused. Tournaments are available with Club and above.")
                        }
                    }
                }
                // syncRequest handles every /venue/ route. bind bumps generation only if
                // syncRequest returns without throwing.
                val response = runBlocking { syncRequest(session, body) }
                if (session.uri == "/venue/bind") generation.value = generation.value + 1
                return jsonResponse(response)
            }
            // paired is true only for POSTs once a venue id is set. In that case local player
            // edits, backup import, tablet session writes and quick matches get a 409.
            if (paired && session.uri in setOf("/players/create", "/players/update", "/players/delete", "/backup/import", "/tablet/session/start", "/tablet/session/next", "/tablet/session/clear", "/tablet/session/update", "/matches/quick")) return errorResponse(Response.Status.CONFLICT, "Use the club tablet's player directory and table controls.")
            // When a lease store exists, tournament POSTs need a tier that allows tournaments.
            if (licenseLeaseStore != null && session.method == Method.POST && session.uri.startsWith("/tournaments") && !licenseLeaseStore.tier.allowsTournaments()) return errorResponse(Response.Status.FORBIDDEN, "Tournaments are available with Club and above.")
            // Plain dispatch on method and URI. A known URI with the wrong method ends at 404, not
            // 405. OPTIONS on any path that gets this far replies 200 "ok" for CORS preflights.
            if (session.method == Method.GET && session.uri == "/health") {
                return handleHealth(queryParam(session, "license_challenge") == "fresh")
            } else if (session.method == Method.GET && session.uri == "/players") {
                return handlePlayers()
            } else if (session.method == Method.GET && session.uri == "/tournaments") {
                return handleTournaments()
            } else if (session.method == Method.GET && session.uri == "/tournaments/detail") {
                return handleTournamentDetail(session)
            } else if (session.method == Method.GET && session.uri == "/live") {
                return handleLive()
            } else if (session.method == Method.GET && session.uri == "/tablet/session") {
                return handleTabletSession()
            } else if (session.method == Method.GET && session.uri == "/tablet/session/matches") {
                return handleTabletSessionMatches(session)
            } else if (session.method == Method.GET && session.uri == "/matches/dates") {
                return handleMatchDates()
            } else if (session.method == Method.GET && session.uri == "/matches/by-date") {
                return handleMatchesByDate(session)
            } else if (session.method == Method.GET && session.uri == "/matches/recent") {
                return handleRecentMatches(session)
            } else if (session.method == Method.GET && session.uri == "/backup/export") {
                return handleBackupExport(session)
            } else if (session.method == Method.GET && session.uri == "/settings/table-size") {
                return handleTableSizeGet()
            } else if (session.method == Method.GET && (session.uri == "/settings/business-day" || session.uri == "/settings/business-day-cutoff")) {
                return handleBusinessDay()
            } else if (session.method == Method.POST && session.uri == "/tablet/session/start") {
                return handleTabletSessionStart(session)
            } else if (session.method == Method.POST && session.uri == "/tablet/session/update") {
                return handleTabletSessionUpdate(session)
            } else if (session.method == Method.POST && session.uri == "/tablet/session/next") {
                return handleTabletSessionNext(session)
            } else if (session.method == Method.POST && session.uri == "/tablet/session/clear") {
                return handleTabletSessionClear()
            } else if (session.method == Method.POST && session.uri == "/players/create") {
                return handlePlayerCreate(session)
            } else if (session.method == Method.POST && session.uri == "/players/update") {
                return handlePlayerUpdate(session)
            } else if (session.method == Method.POST && session.uri == "/players/delete") {
                return handlePlayerDelete(session)
            } else if (session.method == Method.POST && session.uri == "/tournaments/club-match") {
                return handleClubMatch(session)
            } else if (session.method == Method.GET && session.uri == "/tournaments/club-detail") {
                return handleClubTournamentDetail(session)
            } else if (session.method == Method.POST && session.uri == "/tournaments/create") {
                return handleTournamentCreate(session)
            } else if (session.method == Method.POST && session.uri == "/tournaments/upsert") {
                return handleTournamentUpsert(session)
            } else if (session.method == Method.POST && session.uri == "/tournaments/delete") {
                return handleTournamentDelete(session)
            } else if (session.method == Method.POST && session.uri == "/tournaments/start") {
                return handleTournamentStart(session)
            } else if (session.method == Method.POST && session.uri == "/tournaments/arrange") {
                // A missing body here is thrown as IllegalStateException, so the client gets 409
                // instead of the 400 used by the other routes.
                return jsonResponse(runBlocking { JsonPostContinuation(tournamentEditor, parseJsonBody(session) ?: throw IllegalStateException("Invalid JSON body")).run() })
            } else if (session.method == Method.POST && session.uri == "/backup/import") {
                return handleBackupImport(session)
            } else if (session.method == Method.POST && session.uri == "/settings/table-size") {
                return handleTableSizePost(session)
            } else if (session.method == Method.POST && (session.uri == "/settings/business-day" || session.uri == "/settings/business-day-cutoff")) {
                return handleBusinessDayPost(session)
            } else if (session.method == Method.POST && session.uri == "/matches/quick") {
                return handleQuickMatch(session)
            } else if (session.method == Method.OPTIONS) {
                return textResponse("ok")
            }

            errorResponse(Response.Status.NOT_FOUND, "Route not found")
        } catch (invalid: IllegalArgumentException) {
            // Handlers throw IllegalArgumentException or IllegalStateException for rule
            // violations, and both map to 409 with their message.
            errorResponse(Response.Status.CONFLICT, invalid.message ?: "Invalid request")
        } catch (state: IllegalStateException) {
            errorResponse(Response.Status.CONFLICT, state.message ?: "Operation could not be completed")
        } catch (error: Throwable) {
            // Anything else is logged with the method and URI and returned as a 500 carrying the
            // exception's message. This includes the org.json exceptions from getString and
            // getLong on missing keys.
            Log.e("LanSyncServer", "LAN request failed: ${session.method} ${session.uri}", error)
            errorResponse(Response.Status.INTERNAL_ERROR, error.message ?: "Internal server error")
        }
    }

    /**
     * license_nonce is whatever refreshNonce returns for the fresh flag, or JSON null without a
     * lease store. port reports the constant, not listeningPort. ip is the first non-loopback
     * address whose text has no colon, which leaves out IPv6 forms. A failure while listing the
     * interfaces gives null.
     */
    private fun handleHealth(freshChallenge: Boolean): Response {
        return jsonResponse(
            JSONObject()
                .put("ok", true)
                .put("port", DEFAULT_PORT)
                .put("device_id", pairingManager.deviceId)
                .put("license_nonce", licenseLeaseStore?.refreshNonce(freshChallenge) ?: JSONObject.NULL)
                .put("license_required", licenseLeaseStore != null)
                .put("license_active", isLicenseActive())
                .put("tournament_control_version", 3)
                .put("entitlements_version", 1)
                .put("monthly_access_version", 1)
                .put("language_control_version", 1)
                .put("player_pairing_version", 1)
                .put("language", runBlocking { settingsRepository.language() })
                .put("protocol", 2)
                .put("venue_id", pairingManager.venueId)
                .put("table_id", pairingManager.tableId)
                .put("ip", try { Collections.list(NetworkInterface.getNetworkInterfaces()).asSequence().flatMap { it.inetAddresses.toList().asSequence() }.firstOrNull { it.hostAddress?.contains(":") == false && !it.isLoopbackAddress }?.hostAddress } catch (ignored: Throwable) { null } ?: JSONObject.NULL),
        )
    }

    private fun handlePlayers(): Response {
        // first() takes the flows' current emission as a one-off snapshot.
        val players = runBlocking { playerRepository.observeActivePlayers().first() }
        val matches = runBlocking { matchRepository.observeMatches().first() }.filter { match -> match.endedAt != null }
        // The highest break for each active player comes from ended matches only, using whichever
        // side the player was on. For example, player 7 with breaks of 45 as player1 and 62 as
        // player2 reports max_break 62. A player with no ended matches reports 0.
        val maxBreaksByPlayer = players.associate { player ->
            val playerId = player.id
            player.id to (
                matches.asSequence()
                    .mapNotNull { match ->
                        when (playerId) {
                            match.player1Id -> match.player1HighestBreak
                            match.player2Id -> match.player2HighestBreak
                            else -> null
                        }
                    }
                    .maxOrNull() ?: 0
                )
        }
        val playersArray = JSONArray()
        players.forEach { player ->
            playersArray.put(
                JSONObject()
                    .put("id", player.id)
                    .put("member_number", player.memberNumber)
                    .put("name", player.name)
                    .put("image_uri", player.imageUri)
                    .put("wins", player.wins)
                    .put("losses", player.losses)
                    .put("draws", player.draws)
                    .put("max_break", maxBreaksByPlayer[player.id] ?: 0)
                    .put("tournaments_won", player.tournamentsWon),
            )
        }

        return jsonResponse(
            JSONObject()
                .put("players", playersArray)
                .put("count", playersArray.length()),
        )
    }

    /**
     * final_sets_total falls back to sets_total when the stored final value is 0 or less. For
     * example, finalSetsTotal 0 with setsTotal 5 reports 5.
     */
    private fun handleTournaments(): Response {
        val tournaments = runBlocking { tournamentRepository.allTournaments() }
        val tournamentsArray = JSONArray()
        tournaments.forEach { tournament ->
            tournamentsArray.put(
                JSONObject()
                    .put("id", tournament.id)
                    .put("name", tournament.name)
                    .put("status", tournament.status)
                    .put("player_count", tournament.playerCount)
                    .put("total_rounds", tournament.totalRounds)
                    .put("sets_total", tournament.setsTotal)
                    .put("sets_to_win", tournament.setsToWin)
                    .put("final_sets_total", tournament.finalSetsTotal.takeIf { it > 0 } ?: tournament.setsTotal),
            )
        }
        return jsonResponse(JSONObject().put("tournaments", tournamentsArray))
    }

    private fun handleMatchDates(): Response {
        val matches = runBlocking { matchRepository.allMatches() }
        val businessDayStart = runBlocking { settingsRepository.businessDayStart() }
        val businessDayEnd = runBlocking { settingsRepository.businessDayEnd() }
        // Only matches with a nonzero score count. Dates are yyyy-MM-dd strings, so descending
        // string order lists the newest first, and distinct merges matches from the same business
        // day.
        val dates = matches.asSequence()
            .filter { match -> isScored(match) }
            .map { match -> businessDayDate(matchStartedAt(match), businessDayStart, businessDayEnd) }
            .distinct()
            .sortedDescending()
            .toList()
        return jsonResponse(
            JSONObject()
                .put("dates", JSONArray(dates))
                .put("count", dates.size),
        )
    }

    /**
     * Returns the stored start unless it is 0 or below, or later than a positive end. The fallback
     * result is never negative.
     */
    internal fun matchStartedAt(match: Match): Long {
        var start = match.startedAt
        val end = match.endedAt ?: 0L
        val duration = match.durationSeconds

        // Rows with a missing or inconsistent start fall back to the end time minus the duration.
        if (start <= 0L || (end > 0L && start > end)) {
            // The duration is used only if end minus duration*1000 stays at least 1 ms. For
            // example, end 10,000 with duration 5 passes (5 <= 9) and gives start 5,000. Duration
            // 10 fails (10 > 9), so the start becomes the end, 10,000. With no end, the start
            // becomes 0.
            if (duration > 0L && end > 0L && duration <= ((end - 1L) / 1000L)) {
                start = end - (duration * 1000L)
            } else {
                start = end.coerceAtLeast(0L)
            }
        }
        return start
    }

    /**
     * Returns the business-day date of a timestamp in the device's default time zone. Both
     * settings are clamped to 0..1439 minutes, and the cutoff is the smaller one. A local time
     * before the cutoff is dated the previous day. For example, start 360 and end 120 give a
     * cutoff of 120, so a match at 01:30 (90 minutes) is dated the day before.
     */
    internal fun businessDayDate(timestamp: Long, businessDayStart: Int, businessDayEnd: Int): String {
        val startMinutes = businessDayStart.coerceIn(0, 1439)
        val endMinutes = businessDayEnd.coerceIn(0, 1439)
        val timezone = java.util.TimeZone.getDefault().id
        val calendar = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone(timezone)).apply {
            timeInMillis = timestamp
            val minutesNow = (get(java.util.Calendar.HOUR_OF_DAY) * 60) +
                get(java.util.Calendar.MINUTE)
            val cutoffMinutes = if (startMinutes <= endMinutes) startMinutes else endMinutes
            if (minutesNow < cutoffMinutes) {
                add(java.util.Calendar.DAY_OF_MONTH, -1)
            }
        }
        // Uses a non-lenient formatter in the same zone as the calendar. The US locale keeps the
        // digits ASCII, so the strings compare and sort consistently.
        return java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).apply {
            this.timeZone = java.util.TimeZone.getTimeZone(timezone)
            isLenient = false
        }.format(calendar.time)
    }

    private fun handleMatchesByDate(session: IHTTPSession): Response {
        val date = queryParam(session, "date")
            ?: return errorResponse(Response.Status.BAD_REQUEST, "date query parameter is required (yyyy-MM-dd)")

        // The parse only checks the shape of the date. Non-lenient parsing rejects values such as
        // month 13. The trimmed query string itself, not the parsed time, is what goes to
        // matchesOn.
        val parsed = try {
            java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).apply {
                isLenient = false
            }.parse(date)?.time
        } catch (ignored: Throwable) {
            null
        } ?: return errorResponse(Response.Status.BAD_REQUEST, "Invalid date format. Use yyyy-MM-dd")

        val businessDayStart = runBlocking { settingsRepository.businessDayStart() }
        val businessDayEnd = runBlocking { settingsRepository.businessDayEnd() }
        val matches = runBlocking { matchRepository.matchesOn(date, businessDayStart, businessDayEnd) }
        val playerNames = runBlocking { playerRepository.namesFor(matches) }

        val matchesArray = JSONArray()
        matches.forEach { match ->
            matchesArray.put(matchToJson(match, playerNames, businessDayStart, businessDayEnd))
        }

        return jsonResponse(
            JSONObject()
                .put("date", date)
                .put("total_games", matches.size)
                .put("matches", matchesArray),
        )
    }

    private fun handleLive(): Response {
        val snapshot = runBlocking { SnapshotFetcher(this@LanSyncServer).fetch() }
        val state = tabletSessionManager.state.value
        val tableSizeRaw = SnookerTableSize
            .fromRaw(runBlocking { settingsRepository.tableSize() }).rawValue
        // In tournament mode the queue is the tournament's other matches that have both players
        // set and no winner yet. A tournament-mode state with no tournament id reports 0. In any
        // other mode it is the length of the quick-match queue.
        val queueCount = if (state.mode == FrameMode.TOURNAMENT) {
            val activeTournamentId = state.tournamentId
            if (activeTournamentId == null) {
                0
            } else {
                runBlocking { tournamentRepository.getMatches(activeTournamentId) }
                    .count { candidate ->
                        candidate.id != state.tournamentMatchId &&
                            candidate.player1Id != null &&
                            candidate.player2Id != null &&
                            candidate.winnerPlayerId == null
                    }
            }
        } else {
            state.queuePlayerIds.size
        }
        // Without a snapshot, only session-level fields are sent, with elapsed_seconds and
        // updated_at set to 0.
        return if (snapshot == null) {
            jsonResponse(
                JSONObject()
                    .put("is_active", state.isReady)
                    .put("queue_count", queueCount)
                    .put("elapsed_seconds", 0L)
                    .put("table_size", tableSizeRaw)
                    .put("player1_sets_won", state.tournamentPlayer1SetsWon)
                    .put("player2_sets_won", state.tournamentPlayer2SetsWon)
                    .put("sets_to_win", state.tournamentSetsToWin)
                    .put("sets_total", state.tournamentSetsTotal)
                    .put("updated_at", 0L),
            )
        } else {
            // Elapsed time is measured from the session's current match start, not taken from the
            // snapshot, and a start in the future clamps to 0.
            val elapsedSeconds = state.currentMatchStartedAt?.let { startedAt ->
                ((System.currentTimeMillis() - startedAt) / 1000L).coerceAtLeast(0L)
            } ?: 0L
            // For example, scores of 40 and 30 give 147 - 70 = 77. Combined scores above 147 give
            // 0.
            val pointsLeftTo147 = (147 - (snapshot.player1Score + snapshot.player2Score)).coerceIn(0, 147)
            jsonResponse(
                JSONObject()
                    .put("is_active", snapshot.isActive || state.isReady)
                    .put("player1_id", snapshot.player1Id)
                    .put("player2_id", snapshot.player2Id)
                    .put("player1_name", snapshot.player1Name)
                    .put("player2_name", snapshot.player2Name)
                    .put("player1_score", snapshot.player1Score)
                    .put("player2_score", snapshot.player2Score)
                    .put("active_player_number", snapshot.activePlayerNumber)
                    .put("current_break_player1", snapshot.currentBreakPlayer1)
                    .put("current_break_player2", snapshot.currentBreakPlayer2)
                    .put("highest_break_player1", snapshot.highestBreakPlayer1)
                    .put("highest_break_player2", snapshot.highestBreakPlayer2)
                    .put("highest_break_in_match", snapshot.highestBreakInMatch)
                    .put("reds_remaining", snapshot.redsRemaining)
                    .put("points_left_to_147", pointsLeftTo147)
                    .put("queue_count", queueCount)
                    .put("elapsed_seconds", elapsedSeconds)
                    .put("table_size", tableSizeRaw)
                    .put("player1_sets_won", state.tournamentPlayer1SetsWon)
                    .put("player2_sets_won", state.tournamentPlayer2SetsWon)
                    .put("sets_to_win", state.tournamentSetsToWin)
                    .put("sets_total", state.tournamentSetsTotal)
                    .put("updated_at", snapshot.updatedAt),
            )
        }
    }

    private fun handleTabletSession(): Response {
        val state = tabletSessionManager.state.value
        // Names come from PlayersByIdLoader for this state. A queued id with no loaded player
        // shows as "#id", and missing current players show as JSON null. The session start,
        // update, next-free routes and tournament start all reuse this reply.
        val names = runBlocking {
            PlayersByIdLoader(this@LanSyncServer, state).load()
        }
        val queueArray = JSONArray()
        state.queuePlayerIds.forEach { playerId ->
            queueArray.put(
                JSONObject()
                    .put("id", playerId)
                    .put("name", names[playerId]?.name ?: "#$playerId"),
            )
        }
        return jsonResponse(
            JSONObject()
                .put("is_active", state.isActive)
                .put("mode", state.mode.name.lowercase())
                .put("updated_at", state.updatedAt)
                .put("current_match_started_at", state.currentMatchStartedAt ?: JSONObject.NULL)
                .put("player1_id", state.player1Id)
                .put("player2_id", state.player2Id)
                .put("player1_name", state.player1Id?.let { names[it]?.name } ?: JSONObject.NULL)
                .put("player2_name", state.player2Id?.let { names[it]?.name } ?: JSONObject.NULL)
                .put("tournament_id", state.tournamentId ?: JSONObject.NULL)
                .put("tournament_round", state.tournamentRound ?: JSONObject.NULL)
                .put("tournament_match_id", state.tournamentMatchId ?: JSONObject.NULL)
                .put("tournament_sets_total", state.tournamentSetsTotal)
                .put("tournament_sets_to_win", state.tournamentSetsToWin)
                .put("player1_sets_won", state.tournamentPlayer1SetsWon)
                .put("player2_sets_won", state.tournamentPlayer2SetsWon)
                .put("queue", queueArray),
        )
    }

    private fun handleTabletSessionMatches(session: IHTTPSession): Response {
        val scopeName = queryParam(session, "scope") ?: "current"
        // scope=last uses the manager's lastSession. Any other value, or none, builds the current
        // window from the session start and the completed match ids, with no end. The reply echoes
        // the scope text as given.
        val sessionWindow = if (scopeName == "last") {
            tabletSessionManager.lastSession
        } else {
            val state = tabletSessionManager.state.value
            TabletQuickMatchSessionHistory(state.sessionStartedAt, null, state.completedMatchIds)
        }
        val matches = runBlocking { matchRepository.matchesForSession(sessionWindow) }
        val playerNames = runBlocking { playerRepository.namesFor(matches) }
        val businessDayStart = runBlocking { settingsRepository.businessDayStart() }
        val businessDayEnd = runBlocking { settingsRepository.businessDayEnd() }

        val matchesArray = JSONArray()
        matches.forEach { match ->
            matchesArray.put(matchToJson(match, playerNames, businessDayStart, businessDayEnd))
        }

        return jsonResponse(
            JSONObject()
                .put("scope", scopeName)
                .put("session_started_at", sessionWindow.sessionStartedAt ?: JSONObject.NULL)
                .put("session_ended_at", sessionWindow.sessionEndedAt ?: JSONObject.NULL)
                .put("total_games", matches.size)
                .put("matches", matchesArray),
        )
    }

    private fun handleTabletSessionStart(session: IHTTPSession): Response {
        val body = parseJsonBody(session) ?: return errorResponse(Response.Status.BAD_REQUEST, "Invalid JSON body")
        val player1Id = body.optLong("player1_id", -1L)
        val player2Id = body.optLong("player2_id", -1L)
        // Missing ids read as -1 and fail, and the two ids must also differ.
        if (player1Id <= 0L || player2Id <= 0L || player1Id == player2Id) {
            return errorResponse(Response.Status.BAD_REQUEST, "player1_id and player2_id must be valid and different")
        }

        // Queued ids drop values of 0 or below, the two current players and duplicates, keeping
        // first-seen order. For example, queue [3, 1, 3, 0, 5] with players 1 and 2 becomes [3,
        // 5].
        val queueIds = toLongList(body.optJSONArray("queue"))
            .filter { id -> id > 0L && id != player1Id && id != player2Id }
            .distinct()

        val players = runBlocking { playerRepository.getPlayersByIds(listOf(player1Id, player2Id) + queueIds) }
        // Only the two current players must exist. Queued ids that aren't found are still passed
        // to start.
        if (players.none { it.id == player1Id } || players.none { it.id == player2Id }) {
            return errorResponse(Response.Status.NOT_FOUND, "One or more players were not found")
        }

        // Each start gets a fresh random session id.
        tabletSessionManager.start(
            player1Id = player1Id,
            player2Id = player2Id,
            queuePlayerIds = queueIds,
            sessionId = UUID.randomUUID().toString(),
        )

        return handleTabletSession()
    }

    private fun handleTournamentCreate(session: IHTTPSession): Response {
        return handleTournamentUpsertWith(session, upsert = false)
    }

    private fun handleTournamentUpsert(session: IHTTPSession): Response {
        return handleTournamentUpsertWith(session, upsert = true)
    }

    /**
     * create and upsert share this path and differ only in the flag passed to editFromJson. Its
     * result is sent back unchanged.
     */
    private fun handleTournamentUpsertWith(session: IHTTPSession, upsert: Boolean): Response {
        val body = parseJsonBody(session) ?: return errorResponse(Response.Status.BAD_REQUEST, "Invalid JSON body")
        val response = runBlocking {
            tournamentEditor.editFromJson(body, upsert)
        }
        logEvent("tournament_edit")
        return jsonResponse(response)
    }

    private fun handleTournamentDetail(session: IHTTPSession): Response {
        // A missing or non-numeric id gets the "required" error. An id of 0 or below gets "Invalid
        // tournament_id".
        val tournamentId = queryParam(session, "tournament_id")?.toLongOrNull()
            ?: return errorResponse(Response.Status.BAD_REQUEST, "tournament_id query parameter is required")
        if (tournamentId <= 0) {
            return errorResponse(Response.Status.BAD_REQUEST, "Invalid tournament_id")
        }
        return jsonResponse(runBlocking { TournamentExporter(tournamentEditor, tournamentId)() })
    }

    /**
     * Uses the first value only, trimmed. A blank value counts as absent, so "?date=" behaves like
     * no date at all.
     */
    internal fun queryParam(session: IHTTPSession, name: String): String? {
        return session.parameters[name]?.firstOrNull()?.trim()?.takeIf { it.isNotEmpty() }
    }

    /**
     * A missing array gives an empty set, and duplicate entries collapse.
     */
    private fun optStringSet(obj: JSONObject, name: String): Set<String> {
        val array = obj.optJSONArray(name) ?: return emptySet()
        return (0 until array.length()).map { index -> array.getString(index) }.toSet()
    }

    /**
     * Tells an absent or JSON-null key apart from 0. Long.MIN_VALUE is the fallback marker, so a
     * value that can't be read as a number, and the literal Long.MIN_VALUE, also give null.
     */
    internal fun optLongOrNull(obj: JSONObject, name: String): Long? {
        if (!obj.has(name) || obj.isNull(name)) return null
        val value = obj.optLong(name, Long.MIN_VALUE)
        return if (value != Long.MIN_VALUE) value else null
    }

    /**
     * Strips spaces and line breaks and decodes once, only to check that the text is base64. It
     * then returns the cleaned text, not re-encoded bytes, under a JPEG data-URI prefix whatever
     * the image format. A failed decode gives null, so the caller keeps its existing image.
     */
    private fun normalizeImageBase64(input: String): String? {
        val cleaned = input.trim().replace("\n", "").replace("\r", "").replace(" ", "")
        if (cleaned.isBlank()) return null

        return try {
            Base64.decode(cleaned, Base64.DEFAULT)
            "data:image/jpeg;base64,$cleaned"
        } catch (_: Throwable) {
            null
        }
    }

    private fun handleTournamentStart(session: IHTTPSession): Response {
        val body = parseJsonBody(session) ?: return errorResponse(Response.Status.BAD_REQUEST, "Invalid JSON body")
        // ParseMatchResult works on the request body. The reply is the tablet session state
        // afterwards.
        runBlocking {
            ParseMatchResult(this@LanSyncServer, body).parse()
        }
        return handleTabletSession()
    }

    private fun handleTournamentDelete(session: IHTTPSession): Response {
        val body = parseJsonBody(session)
        // The id comes from the first positive source in this order: body tournament_id, body id,
        // query tournament_id, query id. If none gives one, it is -1. A body that isn't JSON still
        // lets the query forms work.
        val tournamentId = body?.optLong("tournament_id", -1L)?.takeIf { it > 0 }
            ?: body?.optLong("id", -1L)?.takeIf { it > 0 }
            ?: queryParam(session, "tournament_id")?.toLongOrNull()
            ?: queryParam(session, "id")?.toLongOrNull()
            ?: -1L
        if (tournamentId <= 0L) {
            return errorResponse(Response.Status.BAD_REQUEST, "tournament_id is required")
        }

        val tournament = runBlocking { EntityLoader(this@LanSyncServer, tournamentId)() }
            ?: return errorResponse(Response.Status.NOT_FOUND, "Tournament not found")
        val activeState = tabletSessionManager.state.value
        // Both refusals throw IllegalArgumentException, so the client gets 409 with the message
        // before anything is deleted.
        if (activeState.tournamentId == tournamentId && activeState.isActive) {
            throw IllegalArgumentException("Finish this tournament before deleting it.")
        }
        val tournamentMatches = runBlocking { tournamentRepository.getMatches(tournamentId) }
        if (tournamentMatches.any { match -> match.pausedSession != null }) {
            throw IllegalArgumentException("Resume or finish paused matches before deleting a tournament.")
        }

        try {
            cloudDelete?.let { delete -> runBlocking { delete(tournament) } }
        } catch (error: Throwable) {
            return errorResponse(Response.Status.INTERNAL_ERROR, error.message ?: "Failed to delete tournament on cloud")
        }
        runBlocking { tournamentRepository.deleteTournament(tournament) }
        // The state is read again after the delete. A tournament-mode state still pointing at this
        // tournament, for example an inactive one, is cleared.
        val state = tabletSessionManager.state.value
        if (state.mode == FrameMode.TOURNAMENT && state.tournamentId == tournament.id) {
            tabletSessionManager.clear()
        }
        logEvent("tournament_delete")

        return jsonResponse(
            JSONObject()
                .put("ok", true)
                .put("tournament_id", tournament.id),
        )
    }

    private fun handleBusinessDay(): Response {
        val start = runBlocking { settingsRepository.businessDayStart() }
        val end = runBlocking { settingsRepository.businessDayEnd() }
        val normalizedStart = start.coerceIn(0, 1439)
        val normalizedEnd = end.coerceIn(0, 1439)
        // Start and end are reported as stored, but the cutoff and the labels use values clamped
        // to 0..1439. For example, stored start 1500 and end 120 report start 1500 and cutoff
        // min(1439, 120) = 120.
        val cutoffMinutes = if (normalizedStart <= normalizedEnd) normalizedStart else normalizedEnd

        return jsonResponse(
            JSONObject()
                .put("business_day_start_minutes", start)
                .put("business_day_end_minutes", end)
                .put("business_day_cutoff_minutes", cutoffMinutes)
                .put("business_day_start_label", formatMinutesLabel(start))
                .put("business_day_end_label", formatMinutesLabel(end)),
        )
    }

    private fun handleTableSizeGet(): Response {
        val raw = runBlocking { settingsRepository.tableSize() }
        // The reply carries the rawValue that SnookerTableSize.fromRaw maps the stored text to,
        // not the stored text itself.
        val size = SnookerTableSize.fromRaw(raw)
        return jsonResponse(
            JSONObject()
                .put("table_size", size.rawValue),
        )
    }

    private fun handleBusinessDayPost(session: IHTTPSession): Response {
        val body = parseJsonBody(session)
            ?: return errorResponse(Response.Status.BAD_REQUEST, "Invalid JSON body")

        // Int.MIN_VALUE marks an absent or non-numeric field. business_day_cutoff_minutes is used
        // as the start only when business_day_start_minutes is absent.
        val rawStart = body.optInt("business_day_start_minutes", Int.MIN_VALUE)
        val rawEnd = body.optInt("business_day_end_minutes", Int.MIN_VALUE)
        val rawCutoff = body.optInt("business_day_cutoff_minutes", Int.MIN_VALUE)
        val inputStart = if (rawStart != Int.MIN_VALUE) {
            rawStart
        } else if (rawCutoff != Int.MIN_VALUE) {
            rawCutoff
        } else {
            Int.MIN_VALUE
        }

        // At least one of start (or cutoff) and end must be given, and the other keeps its stored
        // value. For example, body {end: 1500} with a stored start of 600 gives start 600, end
        // clamped to 1439, and cutoff 600.
        if (inputStart == Int.MIN_VALUE && rawEnd == Int.MIN_VALUE) {
            return errorResponse(Response.Status.BAD_REQUEST, "business_day_start_minutes or business_day_end_minutes is required")
        }

        val currentStart = runBlocking { settingsRepository.businessDayStart() }
        val currentEnd = runBlocking { settingsRepository.businessDayEnd() }
        val newStart = if (inputStart != Int.MIN_VALUE) inputStart else currentStart
        val newEnd = if (rawEnd != Int.MIN_VALUE) rawEnd else currentEnd

        val normalizedStart = newStart.coerceIn(0, 1439)
        val normalizedEnd = newEnd.coerceIn(0, 1439)

        val cutoffMinutes = if (normalizedStart.coerceIn(0, 1439) <= normalizedEnd.coerceIn(0, 1439)) {
            normalizedStart.coerceIn(0, 1439)
        } else {
            normalizedEnd.coerceIn(0, 1439)
        }
        // RangeLoader gets the clamped pair. The reply reports those clamped values, not the raw
        // input.
        runBlocking { RangeLoader(this@LanSyncServer, normalizedStart, normalizedEnd)() }

        return jsonResponse(
            JSONObject()
                .put("ok", true)
                .put("business_day_start_minutes", normalizedStart)
                .put("business_day_end_minutes", normalizedEnd)
                .put("business_day_cutoff_minutes", cutoffMinutes)
                .put("business_day_start_label", formatMinutesLabel(normalizedStart))
                .put("business_day_end_label", formatMinutesLabel(normalizedEnd)),
        )
    }

    private fun handleTableSizePost(session: IHTTPSession): Response {
        val body = parseJsonBody(session)
            ?: return errorResponse(Response.Status.BAD_REQUEST, "Invalid JSON body")
        val rawValue = body.optString("table_size", "")
        // An empty or unknown table_size is not refused. Whatever rawValue fromRaw yields for it
        // is stored and echoed.
        val size = SnookerTableSize.fromRaw(rawValue)
        runBlocking { settingsRepository.setTableSize(size.rawValue) }
        return jsonResponse(
            JSONObject()
                .put("ok", true)
                .put("table_size", size.rawValue),
        )
    }

    /**
     * Sets today's calendar to the given minute of day and formats it as a 12-hour label in the
     * device locale. For example, 1290 is hour 21, minute 30, which prints as 09:30 PM in an
     * English locale. Values outside 0..1439 are clamped first.
     */
    private fun formatMinutesLabel(minutesOfDay: Int): String {
        val normalized = minutesOfDay.coerceIn(0, 1439)
        val calendar = java.util.Calendar.getInstance().apply {
            set(java.util.Calendar.HOUR_OF_DAY, normalized / 60)
            set(java.util.Calendar.MINUTE, normalized % 60)
            set(java.util.Calendar.SECOND, 0)
            set(java.util.Calendar.MILLISECOND, 0)
        }
        return java.text.SimpleDateFormat("hh:mm a", java.util.Locale.getDefault())
            .format(calendar.time)
    }

    private fun handleBackupExport(session: IHTTPSession): Response {
        // The query type may be absent, in which case fromRaw receives null. The backup JSON
        // includes the app's versionName, or "unknown" when it is missing or the lookup fails.
        val type = BackupPayloadType.fromRaw(queryParam(session, "type"))
        val backupData = runBlocking { dataBackupRepository.export(type) }
        val appVersion = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "unknown"
        } catch (_: Throwable) {
            "unknown"
        }
        val backupJson = dataBackupRepository.buildJson(type, backupData, appVersion)
        return jsonResponse(
            JSONObject()
                .put("ok", true)
                .put("payload_type", type.rawValue)
                .put("backup_json", backupJson),
        )
    }

    private fun handleBackupImport(session: IHTTPSession): Response {
        val body = parseJsonBody(session)
            ?: return errorResponse(Response.Status.BAD_REQUEST, "Invalid JSON body")

        // The payload is looked up under backup_json, then payload, then json, and the chosen text
        // is trimmed.
        val payload = body.optString("backup_json", "").ifBlank { body.optString("payload", "") }
            .ifBlank { body.optString("json", "") }
            .trim()

        if (payload.isBlank()) {
            return errorResponse(Response.Status.BAD_REQUEST, "backup_json is required")
        }

        // Any exception from parsing or importing becomes a 400 with its message here, instead of
        // reaching serve's catch branches.
        return runCatching {
            val parsed = dataBackupRepository.parse(payload)
            // An explicit payload_type in the request overrides the type read from the backup
            // itself.
            val type = BackupPayloadType.fromRaw(body.optString("payload_type", parsed.payloadType.rawValue))
            var playersImported = 0
            var matchesImported = 0
            var tournamentsImported = 0
            var tournamentMatchesImported = 0
            // Counters stay 0 for parts the chosen type doesn't import. PLAYERS fills only the
            // player count, TOURNAMENTS only the two tournament counts, and FULL all four.
            when (type) {
                BackupPayloadType.PLAYERS -> {
                    playersImported = runBlocking { saveListCoroutine(parsed) }
                }
                BackupPayloadType.TOURNAMENTS -> {
                    val (tournaments, tournamentMatches) = runBlocking { dataBackupRepository.importTournaments(parsed) }
                    tournamentsImported = tournaments
                    tournamentMatchesImported = tournamentMatches
                }
                BackupPayloadType.FULL -> {
                    playersImported = runBlocking { saveMatchesCoroutine(parsed) }
                    matchesImported = runBlocking { removeListCoroutine(parsed) }
                    val (tournaments, tournamentMatches) = runBlocking { dataBackupRepository.importTournaments(parsed) }
                    tournamentsImported = tournaments
                    tournamentMatchesImported = tournamentMatches
                }
            }
            logEvent("backup_import")
            jsonResponse(
                JSONObject()
                    .put("ok", true)
                    .put("payload_type", type.rawValue)
                    .put("players_imported", playersImported)
                    .put("matches_imported", matchesImported)
                    .put("tournaments_imported", tournamentsImported)
                    .put("tournament_matches_imported", tournamentMatchesImported),
            )
        }.getOrElse { error ->
            errorResponse(Response.Status.BAD_REQUEST, error.message ?: "Import failed")
        }
    }

    private fun handlePlayerCreate(session: IHTTPSession): Response {
        val body = parseJsonBody(session)
            ?: return errorResponse(Response.Status.BAD_REQUEST, "Invalid JSON body")

        // A blank name is refused with 400, and a blank image_uri becomes null.
        val name = body.optString("name", "").trim()
        var imageUri = body.optString("image_uri", "").trim().ifBlank { null }
        val imageBase64 = body.optString("image_base64", "").trim().ifBlank { null }

        if (name.isBlank()) {
            return errorResponse(Response.Status.BAD_REQUEST, "Player name is required")
        }

        // A valid image_base64 replaces image_uri with a data URI.
        if (imageBase64 != null) {
            val normalized = normalizeImageBase64(imageBase64)
            if (normalized != null) {
                imageUri = normalized
            }
        }

        // The id returned by createPlayer is sent back as player_id.
        val id = runBlocking { playerRepository.createPlayer(name, imageUri) }
        logEvent("player_create")
        return jsonResponse(
            JSONObject()
                .put("ok", true)
                .put("player_id", id),
        )
    }

    private fun handlePlayerUpdate(session: IHTTPSession): Response {
        val body = parseJsonBody(session)
            ?: return errorResponse(Response.Status.BAD_REQUEST, "Invalid JSON body")

        val playerId = body.optLong("id", -1L)
        if (playerId <= 0) {
            return errorResponse(Response.Status.BAD_REQUEST, "id is required")
        }

        val current = runBlocking { playerRepository.getPlayerById(playerId) }
            ?: return errorResponse(Response.Status.NOT_FOUND, "Player not found")

        // Absent or blank fields keep the player's current values. A blank image_uri keeps the
        // current image, and a player with no image stays without one.
        val name = body.optString("name", current.name).trim().ifBlank { current.name }
        val imageUri = body.optString("image_uri", current.imageUri ?: "").trim().ifBlank { current.imageUri }
        val imageBase64 = body.optString("image_base64", "").trim().ifBlank { null }

        var finalImageUri = imageUri
        if (imageBase64 != null) {
            // Only valid base64 replaces the image.
            val normalized = normalizeImageBase64(imageBase64)
            if (normalized != null) {
                finalImageUri = normalized
            }
        }

        // updatedAt is stamped with the wall clock at save time. The other fields are copied from
        // the loaded player.
        runBlocking {
            playerRepository.updatePlayer(
                current.copy(
                    name = name,
                    imageUri = finalImageUri,
                    updatedAt = System.currentTimeMillis(),
                ),
            )
        }
        logEvent("player_update")

        return jsonResponse(
            JSONObject()
                .put("ok", true)
                .put("player_id", playerId),
        )
    }

    private fun handlePlayerDelete(session: IHTTPSession): Response {
        val body = parseJsonBody(session)
        // Uses the same fallback order as tournament delete, with the keys id and player_id. A
        // body that isn't JSON still allows the query forms.
        val playerId = body?.optLong("id", -1L)?.takeIf { it > 0L }
            ?: body?.optLong("player_id", -1L)?.takeIf { it > 0L }
            ?: queryParam(session, "id")?.toLongOrNull()
            ?: queryParam(session, "player_id")?.toLongOrNull()
            ?: -1L
        if (playerId <= 0L) {
            return errorResponse(Response.Status.BAD_REQUEST, "id is required")
        }
        val player = runBlocking { playerRepository.getPlayerById(playerId) }
            ?: return errorResponse(Response.Status.NOT_FOUND, "Player not found")

        runBlocking { playerRepository.deletePlayer(player) }
        logEvent("player_delete")
        return jsonResponse(
            JSONObject()
                .put("ok", true)
                .put("player_id", playerId),
        )
    }

    private fun handleRecentMatches(session: IHTTPSession): Response {
        // limit is clamped to 1..5,000 and defaults to 2,000 when absent or not an integer. For
        // example, limit=9000 becomes 5,000.
        val limit = queryParam(session, "limit")?.toIntOrNull()?.coerceIn(1, 5_000) ?: 2_000
        val businessDayStart = runBlocking { settingsRepository.businessDayStart() }
        val businessDayEnd = runBlocking { settingsRepository.businessDayEnd() }
        // The cutoff is the smaller of the two clamped values, the same rule businessDayDate
        // applies to each match date.
        val cutoff = minOf(businessDayStart.coerceIn(0, 1439), businessDayEnd.coerceIn(0, 1439))
        val matches = runBlocking { matchRepository.recent(limit) }
        val playerNames = runBlocking { playerRepository.namesFor(matches) }

        val responseJson = JSONObject()
            .put("count", matches.size)
            .put("business_day_cutoff_minutes", cutoff)
            .put("business_day_start_minutes", businessDayStart)
            .put("business_day_end_minutes", businessDayEnd)

        val matchesArray = JSONArray()
        matches.forEach { match ->
            matchesArray.put(matchToJson(match, playerNames, businessDayStart, businessDayEnd))
        }
        responseJson.put("matches", matchesArray)

        return jsonResponse(responseJson)
    }

    private fun handleQuickMatch(session: IHTTPSession): Response {
        val body = parseJsonBody(session)
            ?: return errorResponse(Response.Status.BAD_REQUEST, "Invalid JSON body")

        val player1Id = body.optLong("player1_id", -1L)
        val player2Id = body.optLong("player2_id", -1L)
        val p1Score = body.optInt("player1_score", Int.MIN_VALUE)
        val p2Score = body.optInt("player2_score", Int.MIN_VALUE)
        val durationSeconds = body.optLong("duration_seconds", 0L).coerceAtLeast(0L)

        if (player1Id <= 0 || player2Id <= 0 || player1Id == player2Id) {
            return errorResponse(Response.Status.BAD_REQUEST, "player1_id and player2_id must be valid and different")
        }
        // Int.MIN_VALUE catches absent or non-numeric scores, and negative scores are refused as
        // well.
        if (p1Score == Int.MIN_VALUE || p2Score == Int.MIN_VALUE || p1Score < 0 || p2Score < 0) {
            return errorResponse(Response.Status.BAD_REQUEST, "player1_score and player2_score are required and must be >= 0")
        }

        val now = System.currentTimeMillis()
        // When times are not given, the match ends now and starts one duration earlier. For
        // example, duration 600 with no times gives a start 600,000 ms before now. Equal scores
        // make a draw with no winner.
        val endedAt = body.optLong("ended_at_ms", now)
        val startedAt = body.optLong("started_at_ms", endedAt - (durationSeconds * 1000L))
        val isDraw = p1Score == p2Score
        val winnerPlayerId = when {
            isDraw -> null
            p1Score > p2Score -> player1Id
            else -> player2Id
        }

        // createQuickMatch returns null when a player is missing, and that becomes a 404.
        val responseJson = runBlocking {
            createQuickMatch(
                this@LanSyncServer,
                player1Id = player1Id,
                player2Id = player2Id,
                player1Score = p1Score,
                player2Score = p2Score,
                startedAt = startedAt,
                endedAt = endedAt,
                durationSeconds = durationSeconds,
                winnerPlayerId = winnerPlayerId,
                isDraw = isDraw,
                createdAt = now,
            )
        } ?: return errorResponse(Response.Status.NOT_FOUND, "Player not found")

        logEvent("quick_match_result")
        return jsonResponse(responseJson)
    }

    /**
     * Key text handed to ExportCrypto when it verifies export and session-claim permits.
     */
    private val publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxikM2iJhrMNqJQhCScrlNvHTy7meCGrorO4SzUZ/fnHF5ZVDd9/Brv0fHfekZt/FAOuplgOnA2gXe5nEG+QO5SSH58L507Ix+7kwg8oQ8f7uq8k3wIig+a+x0aj/4inDz4OzF34c/o6MKWXZs8FrzqluIzktYNgAcBrP4vqtUD2CP5pu1nqHi1xyjNl/8ZH9SBS+Cawq6XNxQ2z77+PFx5uD5n0DGUDhKVLBp+XR1KbTphIPQefd6oslDAtv2Kszf90zz6KLMBB3qQZDW2hzvyS1HxJUTmimAyAc2idAbA4TsbPnqCLLeFqwZI+cTXM4ljgRjnNs1uBAqblaJcEQdwIDAQAB"

    private fun handleClubTournamentDetail(session: IHTTPSession): Response {
        val key = session.parameters["club_key"]?.firstOrNull().orEmpty()
        // club_key must begin with this TV's venue id and a colon, so venue "v1" accepts "v1:..."
        // keys. Any other key, or an unpaired TV, gets a 409 through IllegalArgumentException.
        if (pairingManager.venueId.isBlank() || !key.startsWith("${pairingManager.venueId}:")) {
            throw IllegalArgumentException("This tournament belongs to a different club.")
        }

        val tournament = runBlocking { tournamentRepository.findByKey(key) }
            ?: return errorResponse(
                Response.Status.NOT_FOUND,
                "Tournament has not been assigned to this table.",
            )

        return jsonResponse(runBlocking { TournamentExporter(tournamentEditor, tournament.id)() })
    }

    private fun handleClubMatch(session: IHTTPSession): Response {
        val body = parseJsonBody(session)
            ?: throw IllegalStateException("Invalid tournament assignment.")

        // Applies the same club_key prefix rule. The tournament is upserted first, then
        // SubmitMatchFrame runs with the upserted JSON, and the reply is the tournament export
        // with its club_key added.
        if (pairingManager.venueId.isBlank() || !body.optString("club_key").startsWith("${pairingManager.venueId}:")) {
            throw IllegalArgumentException("This tournament belongs to a different club.")
        }
        val tournamentJson = runBlocking { tournamentRepository.upsertFromClub(body) }
        runBlocking { SubmitMatchFrame(this@LanSyncServer, tournamentJson, body) }
        return jsonResponse(runBlocking { TournamentExporter(tournamentEditor, tournamentJson.getLong("tournament_id"))().put("club_key", tournamentJson.getString("club_key")) })
    }

    private fun handleTabletSessionUpdate(session: IHTTPSession): Response {
        val body = parseJsonBody(session)
            ?: return errorResponse(Response.Status.BAD_REQUEST, "Invalid JSON body")

        // Absent or JSON-null ids stay null and are passed on as null. Only two given, equal ids
        // are refused.
        val player1 = optLongOrNull(body, "player1_id")
        val player2 = optLongOrNull(body, "player2_id")
        if (player1 != null && player2 != null && player1 == player2) {
            return errorResponse(Response.Status.BAD_REQUEST, "player1_id and player2_id must be different")
        }
        // Null players skip their part of the queue filter, so only positive, distinct ids that
        // differ from the given players remain.
        val queueIds = toLongList(body.optJSONArray("queue"))
            .filter { id -> id > 0L && (player1 == null || id != player1) && (player2 == null || id != player2) }
            .distinct()

        tabletSessionManager.update(
            player1Id = player1,
            player2Id = player2,
            queuePlayerIds = queueIds,
        )

        return handleTabletSession()
    }

    private fun handleTabletSessionNext(session: IHTTPSession): Response {
        val body = parseJsonBody(session)
            ?: return errorResponse(Response.Status.BAD_REQUEST, "Invalid JSON body")

        val winnerPlayerId = optLongOrNull(body, "winner_player_id")
        val player1ScoreRaw = body.optInt("player1_score", Int.MIN_VALUE)
        val player2ScoreRaw = body.optInt("player2_score", Int.MIN_VALUE)
        val elapsedRaw = body.optLong("elapsed_seconds", Long.MIN_VALUE)

        val state = tabletSessionManager.state.value
        // Only an active QUICK session with both players set and a non-empty queue can advance,
        // and the winner must be one of the two current players.
        if (!state.isActive || state.mode != FrameMode.QUICK) {
            return errorResponse(Response.Status.BAD_REQUEST, "No active quick-match session")
        }
        val player1Id = state.player1Id ?: return errorResponse(Response.Status.BAD_REQUEST, "Current session missing player1")
        val player2Id = state.player2Id ?: return errorResponse(Response.Status.BAD_REQUEST, "Current session missing player2")

        if (winnerPlayerId == null || (winnerPlayerId != player1Id && winnerPlayerId != player2Id)) {
            return errorResponse(Response.Status.BAD_REQUEST, "winner_player_id must match one of the current players")
        }

        if (state.queuePlayerIds.isEmpty()) {
            return errorResponse(Response.Status.BAD_REQUEST, "Queue is empty")
        }

        val latestSnapshot = runBlocking { SnapshotFetcher(this@LanSyncServer).fetch() }
        val now = System.currentTimeMillis()
        val currentMatchStartedAt = state.currentMatchStartedAt

        // The duration comes from the request's elapsed_seconds, then the snapshot's elapsed time,
        // then the time since the match start, else 0. For example, with no request value, no
        // snapshot and a start 95,000 ms ago, the duration is 95.
        val durationSeconds = when {
            elapsedRaw != Long.MIN_VALUE -> elapsedRaw.coerceAtLeast(0L)
            latestSnapshot != null -> latestSnapshot.elapsedSeconds.coerceAtLeast(0L)
            currentMatchStartedAt != null -> ((now - currentMatchStartedAt) / 1000L).coerceAtLeast(0L)
            else -> 0L
        }
        // started_at_ms from the body wins. Otherwise the session's match start is used, or
        // failing that, now minus the duration.
        val startedAt = body.optLong("started_at_ms", currentMatchStartedAt ?: (now - durationSeconds * 1000L))
        val endedAt = now

        // The score is the request value clamped at 0, else the snapshot score, else 0.
        val player1Score = when {
            player1ScoreRaw != Int.MIN_VALUE -> player1ScoreRaw.coerceAtLeast(0)
            latestSnapshot != null -> latestSnapshot.player1Score
            else -> 0
        }
        val player2Score = when {
            player2ScoreRaw != Int.MIN_VALUE -> player2ScoreRaw.coerceAtLeast(0)
            latestSnapshot != null -> latestSnapshot.player2Score
            else -> 0
        }

        val tableSizeRaw = SnookerTableSize
            .fromRaw(runBlocking { settingsRepository.tableSize() }).rawValue
        val matchId = runBlocking {
            matchRepository.recordQuickMatch(
                player1Id = player1Id,
                player2Id = player2Id,
                player1Score = player1Score,
                player2Score = player2Score,
                startedAt = startedAt,
                endedAt = endedAt,
                durationSeconds = durationSeconds,
                winnerPlayerId = winnerPlayerId,
                snapshot = latestSnapshot,
                notes = "quick_match",
                tableSize = tableSizeRaw,
            )
        }

        // The match is recorded first, so finishSession can receive its id.
        runBlocking { tabletSessionManager.finishSession(winnerPlayerId, false, matchId, null) }

        logEvent("tablet_session_next")
        // saved_to_recent follows the same nonzero-score rule as isScored, so a 0-0 frame reports
        // false.
        return jsonResponse(
            JSONObject()
                .put("ok", true)
                .put("match_id", matchId)
                .put("winner_player_id", winnerPlayerId)
                .put("saved_to_recent", player1Score != 0 || player2Score != 0),
        )
    }

    private fun handleTabletSessionClear(): Response {
        tabletSessionManager.clear()
        return handleTabletSession()
    }

    /**
     * OPTIONS passes, so CORS preflights without custom headers succeed. If the expected code
     * normalises to blank, every request passes. Otherwise the header must normalise to the same
     * code, and a missing header becomes an empty string that cannot match.
     */
    private fun isPaired(session: IHTTPSession): Boolean {
        if (session.method == Method.OPTIONS) return true
        val provided = session.headers["x-mivivex-pair-code"]?.let { normalizePairCode(it) } ?: ""
        val expected = normalizePairCode(pairingManager.key.value)
        if (expected.isBlank()) return true
        return provided == expected
    }

    // Pair codes compare case-insensitively on their first 12 letters and digits.
    private fun normalizePairCode(code: String): String {
        // For example, "ab-12 cd" becomes "AB12CD". Anything after the first 12 kept characters is
        // dropped.
        return code.uppercase(java.util.Locale.US).filter { it.isLetterOrDigit() }.take(12)
    }

    /**
     * NanoHTTPD's parseBody puts a non-form request body under the "postData" key. An empty, blank
     * or non-object body gives null, which callers turn into a 400, or a 409 where they throw.
     */
    private fun parseJsonBody(session: IHTTPSession): JSONObject? {
        val files = HashMap<String, String>()
        session.parseBody(files)
        val raw = files["postData"]?.trim().orEmpty()
        if (raw.isBlank()) return null
        return runCatching { JSONObject(raw) }.getOrNull()
    }

    /**
     * Entries that can't be read as longs are skipped instead of failing the request, and a null
     * array gives an empty list.
     */
    private fun toLongList(array: JSONArray?): List<Long> {
        if (array == null) return emptyList()
        val values = mutableListOf<Long>()
        for (index in 0 until array.length()) {
            val value = array.optLong(index, Long.MIN_VALUE)
            if (value != Long.MIN_VALUE) values.add(value)
        }
        return values
    }

    private fun matchToJson(
        match: Match,
        playerNames: Map<Long, Player>,
        businessDayStart: Int,
        businessDayEnd: Int,
    ): JSONObject {
        val p1Name = playerNames[match.player1Id]?.name ?: "#${match.player1Id}"
        val p2Name = playerNames[match.player2Id]?.name ?: "#${match.player2Id}"
        // With no end, the end is the stored start plus the duration.
        val endedAt = match.endedAt ?: (match.startedAt + (match.durationSeconds * 1000L))
        val startedAt = matchStartedAt(match)
        // A positive stored duration wins. Otherwise the duration is the end minus the derived
        // start, clamped at 0.
        val duration = if (match.durationSeconds > 0L) {
            match.durationSeconds
        } else {
            ((endedAt - startedAt) / 1000L).coerceAtLeast(0L)
        }
        // Clock times are formatted in the default time zone and locale, while the date field
        // follows the business-day rule.
        val sdf = java.text.SimpleDateFormat("HH:mm:ss", java.util.Locale.getDefault()).apply {
            isLenient = false
        }

        return JSONObject()
            .put("id", match.id)
            .put("date", businessDayDate(startedAt, businessDayStart, businessDayEnd))
            .put("started_at", startedAt)
            .put("ended_at", endedAt)
            .put("start_time", sdf.format(java.util.Date(startedAt)))
            .put("end_time", sdf.format(java.util.Date(endedAt)))
            .put("duration_seconds", duration)
            .put(
                "duration_label",
                duration.coerceAtLeast(0L).let { total ->
                    val mins = total / 60
                    // Minutes are not split into hours, so 3,725 s gives 62 minutes and 5 seconds,
                    // "62:05".
                    val secs = total % 60
                    String.format(java.util.Locale.getDefault(), "%02d:%02d", mins, secs)
                },
            )
            .put("player1_id", match.player1Id)
            .put("player1_name", p1Name)
            .put("player1_score", match.player1Score)
            .put("player2_id", match.player2Id)
            .put("player2_name", p2Name)
            .put("player2_score", match.player2Score)
            .put("winner_player_id", match.winnerPlayerId ?: JSONObject.NULL)
            .put("is_draw", match.isDraw)
            .put("match_type", match.matchType)
            .put("table_size", SnookerTableSize.fromRaw(match.tableSize).rawValue)
    }

    /**
     * A 0-0 result counts as unscored, which keeps it out of /matches/dates.
     */
    internal fun isScored(match: Match): Boolean {
        return match.player1Score != 0 || match.player2Score != 0
    }

    /**
     * Passed to every license store call that checks or issues a binding. The value changes
     * whenever the venue secret changes.
     */
    private fun venueBinding(): String {
        return AppUtils.sha256Hex(pairingManager.venueId, pairingManager.venueSecret)
    }

    /**
     * Needs an entitled, valid store bound to this venue, binding and device, plus an unexpired
     * grace deadline. Because of the deadline, the license lapses 90 s after the last accepted
     * proof unless another one arrives.
     */
    fun isLicenseActive(): Boolean {
        val store = licenseLeaseStore ?: return true
        return store.entitled && store.isValid() &&
            store.matchesBinding(pairingManager.venueId, venueBinding(), pairingManager.deviceId) &&
            clock() < licenseGraceUntil
    }

    /**
     * Compares header values exactly, including case. A blank venue or table id never matches.
     */
    private fun pairedHeadersMatch(session: IHTTPSession): Boolean {
        val venueId = pairingManager.venueId
        val tableId = pairingManager.tableId
        return venueId.isNotBlank() && tableId.isNotBlank() &&
            session.headers["x-mivivex-venue-id"] == venueId &&
            session.headers["x-mivivex-table-id"] == tableId &&
            session.headers["x-mivivex-venue-secret"] == pairingManager.venueSecret
    }

    /**
     * Lets an unlicensed /venue/finish through only in one store state. The session must be ready
     * and bound to this venue, and the plan must be a monthly trial whose state is active or
     * expired, with no emergency block. The store's timestamps must also be in order, and the
     * current match must have a start set.
     */
    private fun canFinishVenue(): Boolean {
        val store = licenseLeaseStore ?: return false
        val state = tabletSessionManager.state.value
        if (!state.isReady || !store.matchesBinding(pairingManager.venueId, venueBinding(), pairingManager.deviceId)) return false
        val startedAt = state.currentMatchStartedAt
        // The store is read under its own lock, so all fields come from one view. For example,
        // expiresAt 1,000,000 allows onlineUntil from 1,000,001 to 8,200,000, and the match start
        // must lie between 1 and 999,999.
        return synchronized(store) {
            val expiresAt = store.expiresAt ?: return false
            val remaining = store.remaining ?: return false
            store.clockValid && store.entitled && !store.emergencyBlocked &&
                store.state in setOf("active", "expired") && store.plan == "monthly" &&
                store.billingStatus in setOf("trialing", "trial_expired") &&
                remaining >= expiresAt && store.issuedAt >= expiresAt &&
                expiresAt + 1 <= store.onlineUntil && store.onlineUntil <= expiresAt + 7_200_000 &&
                remaining < store.onlineUntil && startedAt != null && startedAt > 0 && startedAt < expiresAt
        }
    }

    /**
     * Error bodies carry ok=false and the message, with the status chosen by the caller.
     */
    private fun errorResponse(status: Response.Status, message: String): Response {
        val response = NanoHTTPD.newFixedLengthResponse(
            status,
            "application/json",
            JSONObject()
                .put("ok", false)
                .put("error", message)
                .toString(),
        )
        applyCorsHeaders(response)
        return response
    }

    private fun jsonResponse(json: JSONObject): Response {
        val response = NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json", json.toString())
        applyCorsHeaders(response)
        return response
    }

    private fun textResponse(text: String): Response {
        val response = NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "text/plain", text)
        applyCorsHeaders(response)
        return response
    }

    /**
     * All three response builders add these headers. Connection: close drops the socket after each
     * reply. The device-id header lets a client check which TV answered. The allowed-headers list
     * names the custom headers the routes read, which a browser preflight needs before it sends
     * them.
     */
    private fun applyCorsHeaders(response: Response) {
        response.addHeader("Connection", "close")
        response.addHeader("X-Mivivex-Device-Id", pairingManager.deviceId)
        response.addHeader("Access-Control-Allow-Origin", "*")
        response.addHeader("Access-Control-Allow-Methods", "GET, POST, OPTIONS")
        response.addHeader(
            "Access-Control-Allow-Headers",
            "Content-Type, X-Mivivex-Pair-Code, X-Mivivex-Device-Id, X-Mivivex-Venue-Id, X-Mivivex-Table-Id, X-Mivivex-Venue-Secret",
        )
    }

    companion object {
        /**
         * The port passed to NanoHTTPD and reported by /health.
         */
        const val DEFAULT_PORT = 8092
    }
}
