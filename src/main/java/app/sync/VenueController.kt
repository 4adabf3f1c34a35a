/*
 * Answers the tablet's table protocol on the TV. Each request path string goes to one handler:
 * players out, pairing binding, member import, queue and frame lifecycle, player replacement, and
 * match history pages. Handlers read the shared session from sessions, the live scoreboard from
 * live, and receipts kept in SharedPreferences, then return JSON that handleVenueRequest stamps
 * with device id and protocol 2. Receipts keyed by frame id or by a "player-change:" command id
 * let a resent start, cancel, reward release or replacement request return its earlier outcome. A
 * frame is started, may then have its queue or players changed, and is finished or cancelled;
 * saving a result needs the live snapshot to match the session's frame and players.
 */
package app.sync

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import app.repository.LiveMatchSnapshotRepository
import app.repository.MatchRepository
import app.repository.PlayerRepository
import app.repository.SettingsRepository
import com.mivivex.snooker.data.model.LiveMatchSnapshot
import com.mivivex.snooker.data.model.Match
import com.mivivex.snooker.data.model.Player
import kotlinx.coroutines.flow.first
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Locale
import kotlin.math.max

class VenueController(
    private val context: Context,
    internal val pairing: PairingManager,
    internal val players: PlayerRepository,
    internal val matches: MatchRepository,
    private val live: LiveMatchSnapshotRepository,
    private val sessions: TabletSessionManager,
    private val settings: SettingsRepository
) {
    /**
     * Values are "started" or "cancelled" under a frame id, and the request signature under
     * "player-change:<commandId>". Writes use commit() so the boolean result can be checked before
     * answering.
     */
    private val receipts = context.getSharedPreferences("venue_frame_receipts", Context.MODE_PRIVATE)

    /**
     * A failed require throws IllegalArgumentException, and error or check throws
     * IllegalStateException, so callers get an exception rather than an error JSON. Only
     * "/venue/matches" uses cursor.
     */
    suspend fun handleVenueRequest(type: String, request: JSONObject, cursor: Long): JSONObject {
        val response = when (type) {
            "/venue/catalog" -> JSONObject().put("players", JSONArray(players.getAllPlayers().map { player ->
                JSONObject().put("id", player.id).put("number", player.memberNumber)
                    .put("venue_id", player.venueId.orEmpty()).put("name", player.name)
                    .put("photo", photoFor(player.imageUri)).put("archived", player.archived)
            }))
            "/venue/bind" -> {
                // getString throws JSONException when a key is missing, so a bind without all
                // three values fails before any check.
                val venueId = request.getString("venue_id")
                val tableId = request.getString("table_id")
                val secret = request.getString("secret")
                synchronized(pairing) {
                    require(venueId.length in 16..100 && tableId.length in 16..100 && secret.length in 32..200) {
                        "Invalid table connection."
                    }
                    // && binds tighter than ||, so binding passes when the TV is unpaired or when
                    // all three values match exactly; resending the same binding is accepted.
                    require(pairing.venueId.isEmpty() || pairing.venueId == venueId &&
                        pairing.tableId == tableId && pairing.venueSecret == secret) {
                        "This TV is already connected to another table or tablet. " +
                            "Release its club connection on the TV first."
                    }
                    // False only for a repeat of the stored triple, so onSecretChanged fires on
                    // the first bind and on no repeat.
                    val changed = pairing.venueId != venueId || pairing.tableId != tableId ||
                        pairing.venueSecret != secret
                    // The save and callback run inside the pairing lock, so two concurrent binds
                    // cannot interleave their three values.
                    val saved = pairing.prefs.edit()
                        .putString("venue_id", venueId)
                        .putString("table_id", tableId)
                        .putString("venue_secret", secret)
                        .commit()
                    check(saved) { "Could not save TV connection." }
                    if (changed) pairing.onSecretChanged?.invoke()
                }
                // This runs outside the lock and its commit result is not checked. optString gives
                // "" when the key is absent, so a bind without a name clears the stored table
                // name.
                pairing.prefs.edit().putString("table_name", request.optString("table_name").take(40)).commit()
                JSONObject().put("ok", true)
            }
            "/venue/members" -> {
                val members = request.getJSONArray("members")
                // The batch cap is checked before any upsert, so an oversized batch changes
                // nothing.
                require(members.length() <= 100) { "Send at most 100 players per batch." }
                val mappings = JSONArray()
                for (i in 0 until members.length()) {
                    val item = members.getJSONObject(i)
                    val number = item.getLong("number")
                    // A JSON null read through optString comes back as the text "null", so that
                    // text counts as no photo, as does a blank string.
                    val photo = item.optString("photo").takeIf { it.isNotBlank() && it != "null" }
                    // Same 400,000-character cap that photoFor applies to stored data URIs.
                    require(photo == null || photo.length <= 400_000) { "Player photo is too large." }
                    // Members are keyed by the paired venue id and their number, and the returned
                    // local id lets the tablet map its numbers to this device's players.
                    val localId = players.upsertMember(pairing.venueId, number, item.getString("name"), item.optBoolean("archived"), photo)
                    mappings.put(JSONObject().put("number", number).put("local_id", localId))
                }
                JSONObject().put("mappings", mappings)
            }
            "/venue/state" -> buildTableState()
            "/venue/queue" -> {
                val current = sessions.state.value
                // The queue may only be edited for the active frame the tablet last saw. A stale
                // frame id is rejected instead of silently changing another game.
                require(current.isReady && current.frameId == request.getString("frame_id")) {
                    "The frame changed. Refresh this table."
                }
                // A missing "queue" resolves to an empty list, which clears the queue.
                val queue = resolveQueue(request.optJSONArray("queue"))
                require(queue.none { it == current.player1Id || it == current.player2Id }) {
                    "A current player cannot also be queued."
                }
                sessions.setQueue(current.player1Id, current.player2Id, queue)
                buildTableState()
            }
            "/venue/players/replace" -> replacePlayers(request)
            "/venue/start" -> startFrame(request)
            "/venue/finish" -> saveFrameResult(request)
            "/venue/reward/release" -> {
                val frameId = request.getString("frame_id")
                val session = sessions.state.value
                // A reward can be released only when this frame is not the active one and has no
                // saved match.
                require(!session.isReady || session.frameId != frameId) {
                    "Finish or cancel this player's current game first."
                }
                require(matches.findByFrameId(frameId) == null) {
                    "This game was completed. Its free-game reward cannot be returned."
                }
                // The "cancelled" receipt also makes a later finish request for this frame return
                // cancelled instead of failing.
                val committed = receipts.edit().putString(frameId, "cancelled").commit()
                check(committed) { "Check failed." }
                JSONObject().put("ok", true)
            }
            "/venue/matches" -> {
                // One extra row is fetched to learn whether more than 300 exist without a second
                // query. For example, 301 rows give has_more true and a cursor equal to the 300th
                // row's id.
                val page = matches.getMatchesPage(cursor, 301)
                val visible = page.take(300)
                val names = players.getPlayersByIds(visible.flatMap { listOf(it.player1Id, it.player2Id) }.distinct())
                    .associateBy { it.id }
                // Unfinished or 0-0 matches are dropped from the output. The cursor still comes
                // from the unfiltered 300 rows, so paging moves past them.
                JSONObject()
                    .put(
                        "matches",
                        JSONArray(
                            visible.filter { it.endedAt != null && (it.player1Score > 0 || it.player2Score > 0) }
                                .map { match ->
                                val id1 = names[match.player1Id]
                                // A player missing from the repository gives a null lookup, so
                                // that number is written as JSON null.
                                val id2 = names[match.player2Id]
                                // Matches stored without a frame id get "legacy-<id>", and no
                                // winner is sent as 0. Each break is the larger of the stored
                                // highest break and the best value parsed from the break summary.
                                JSONObject()
                                    .put("id", match.id)
                                    .put("frame_id", match.frameId ?: "legacy-${match.id}")
                                    .put("player1_id", match.player1Id).put("player2_id", match.player2Id)
                                    .put("player1_number", id1?.memberNumber)
                                    .put("player2_number", id2?.memberNumber)
                                    .put("player1_score", match.player1Score).put("player2_score", match.player2Score)
                                    .put("winner_id", match.winnerPlayerId ?: 0L).put("is_draw", match.isDraw)
                                    .put("break1", max(match.player1HighestBreak, findPlayerSlotNumber(1, match.breakHistorySummary)))
                                    .put("break2", max(match.player2HighestBreak, findPlayerSlotNumber(2, match.breakHistorySummary)))
                                    .put("started_at", match.startedAt).put("ended_at", match.endedAt)
                                    .put("duration_seconds", match.durationSeconds)
                                    .put("mode", match.matchType).put("table_size", match.tableSize)
                            }
                        )
                    )
                    .put("cursor", visible.lastOrNull()?.id ?: cursor)
                    .put("has_more", page.size > 300)
            }
            else -> error("Unknown venue operation.")
        }
        // Added only to responses that return normally; any thrown validation skips it.
        return response.put("device_id", pairing.deviceId).put("protocol", 2)
    }

    /**
     * Replaces one side of the active frame. It is idempotent per command id: a stored receipt,
     * the session's own record of the command, or a fresh apply each lead to the current table
     * state.
     */
    private suspend fun replacePlayers(request: JSONObject): JSONObject {
        val frameId = request.getString("frame_id")
        val commandId = request.getString("command_id")
        require(commandId.length in 16..100) { "Invalid replacement command." }
        val slot = request.getInt("slot")
        require(slot in 1..2) { "Choose player 1 or player 2." }
        val memberNumber = request.getLong("member_number")
        val expectedRevision = request.getLong("expected_revision")
        // Binds the command to one exact request. For example, frame F, revision 3, slot 1 and
        // member 42 give "F:3:1:42"; reusing the id with other values is rejected.
        val signature = "$frameId:$expectedRevision:$slot:$memberNumber"
        val key = "player-change:$commandId"
        // With a receipt, the same signature returns state without reapplying anything.
        receipts.getString(key, null)?.let { previous ->
            require(previous == signature) { "Replacement command cannot be reused." }
            return buildTableState().put("player_change_applied", true)
        }
        val current = sessions.state.value
        // The session already records this command but no receipt exists, so an earlier attempt
        // stopped between applying the change and writing its receipt. The scoreboard is re-synced
        // and the receipt written.
        if (current.lastPlayerChangeId == commandId) {
            require(current.lastPlayerChangeSignature == signature &&
                current.lastPlayerChangeFrame == frameId) { "Replacement command cannot be reused." }
            // The change was already accepted by the session; apply it again with the current players
            if (current.isReady && current.frameId == frameId) {
                val player1 = players.getPlayerById(current.player1Id!!)!!
                val player2 = players.getPlayerById(current.player2Id!!)!!
                val snapshot = live.getSnapshot()?.takeIf { it.frameId == frameId }
                // A snapshot returned by applyPlayerChange wins. If it returns null, the matching
                // snapshot is copied with the current players; with no matching snapshot nothing
                // is saved.
                val reset = sessions.applyPlayerChange(
                    frameId,
                    expectedRevision,
                    commandId,
                    signature,
                    player1,
                    player2
                ) ?: snapshot?.copy(
                    player1Id = player1.id,
                    player2Id = player2.id,
                    player1Name = player1.name,
                    player2Name = player2.name,
                    queueCount = current.queuePlayerIds.size,
                    updatedAt = System.currentTimeMillis()
                )
                reset?.let { live.saveSnapshot(it) }
            }
            check(receipts.edit().putString(key, signature).commit()) { "Check failed." }
            return buildTableState().put("player_change_applied", true)
        }
        // A fresh change needs the active frame and the same players revision the tablet saw, so
        // two tablets cannot overwrite each other's change.
        require(current.isReady && current.frameId == frameId &&
            current.playersRevision == expectedRevision) {
            "The current game or players changed. Refresh this table."
        }
        require(matches.findByFrameId(frameId) == null) { "This frame was already saved." }
        val snapshot = live.getSnapshot()?.takeIf { it.frameId == frameId && it.isActive }
            ?: error("Wait for the TV scoreboard before replacing a player.")
        // The replacement is found by member number among non-archived players of the paired venue
        // only.
        val replacement = players.getAllPlayers().firstOrNull {
            it.venueId == pairing.venueId && it.memberNumber == memberNumber && !it.archived
        } ?: error("Choose an active club player.")
        // The side not being replaced keeps its current player.
        val player1 = if (slot == 1) replacement else players.getPlayerById(current.player1Id!!)!!
        val player2 = if (slot == 2) replacement else players.getPlayerById(current.player2Id!!)!!
        require(player1.id != player2.id) { "This player already occupies the other side." }
        // Here snapshot is non-null, so the fallback always yields a snapshot to save.
        val reset = sessions.applyPlayerChange(
            frameId,
            expectedRevision,
            commandId,
            signature,
            player1,
            player2
        ) ?: snapshot.copy(
            player1Id = player1.id,
            player2Id = player2.id,
            player1Name = player1.name,
            player2Name = player2.name,
            queueCount = sessions.state.value.queuePlayerIds.size,
            updatedAt = System.currentTimeMillis()
        )
        // The snapshot is saved before the receipt. If the receipt commit fails, a retry takes the
        // session-record path above.
        live.saveSnapshot(reset)
        check(receipts.edit().putString(key, signature).commit()) {
            "Could not save replacement receipt."
        }
        return buildTableState().put("player_change_applied", true)
    }

    /**
     * Turns member numbers into local ids of non-archived players in the paired venue, keeping
     * order. Null input gives an empty list, and any unknown number throws.
     */
    private suspend fun resolveQueue(numbers: JSONArray?): List<Long> {
        numbers ?: return emptyList()
        val playersByNumber = players.getAllPlayers()
            .filter { !it.archived && it.venueId == pairing.venueId }
            .associateBy { it.memberNumber }
        val ids = List(numbers.length()) { index ->
            playersByNumber[numbers.getLong(index)]?.id
                ?: error("Player directory is not synced with this TV yet.")
        }
        // For example, [12, 12] resolves to two equal ids, and the set size 1 is not 2, so it is
        // rejected.
        require(ids.toSet().size == ids.size) { "Select each player only once." }
        return ids
    }

    private suspend fun startFrame(request: JSONObject): JSONObject {
        val frameId = request.getString("frame_id")
        require(frameId.length in 16..100) { "Invalid frame reference." }
        val current = sessions.state.value
        // A resent start for the frame already running just returns state.
        if (current.isReady && current.frameId == frameId) return buildTableState()
        // Any receipt, "started" or "cancelled", blocks reuse of a frame id, as does a saved
        // match.
        require(!receipts.contains(frameId) && matches.findByFrameId(frameId) == null) {
            "This start request was already completed. Refresh the table."
        }
        require(!current.isReady) { "This table already has a game. Finish it before starting another." }
        val playerIds = resolveQueue(request.getJSONArray("players"))
        // resolveQueue already rejected duplicates, so size 2 means two different players.
        require(playerIds.size == 2) { "Select two different players." }
        val queueIds = resolveQueue(request.optJSONArray("queue"))
        require(queueIds.none { it in playerIds }) { "A current player cannot also be queued." }
        // Clearing first keeps an old scoreboard from being read as the new frame's.
        live.clear()
        sessions.startFrame(playerIds[0], playerIds[1], queueIds, frameId)
        check(receipts.edit().putString(frameId, "started").commit()) { "Could not save start receipt." }
        return buildTableState()
    }

    /**
     * Saves or cancels the active quick frame. A repeat for a frame that is no longer active
     * returns the earlier outcome.
     */
    private suspend fun saveFrameResult(request: JSONObject): JSONObject {
        val frameId = request.getString("frame_id")
        val session = sessions.state.value
        val existing = matches.findByFrameId(frameId)
        // Once the frame is gone, a saved match or a "cancelled" receipt means the request already
        // succeeded, and its result is returned again.
        if (session.frameId != frameId || !session.isReady) {
            if (existing != null || receipts.getString(frameId, "") == "cancelled") {
                return JSONObject().put("ok", true).put("match_id", existing?.id ?: 0L)
                    .put("cancelled", existing == null)
            }
            throw IllegalArgumentException("The frame changed. Refresh this table.")
        }
        require(session.mode == FrameMode.QUICK) { "Finish tournament frames with the TV controls." }
        // The snapshot must match the frame and both current players, so scores from before a
        // replacement are not used.
        val snapshot = live.getSnapshot()?.takeIf {
            it.frameId == frameId &&
                it.player1Id == session.player1Id &&
                it.player2Id == session.player2Id
        }
        if (request.optBoolean("cancel")) {
            // Cancelling is allowed only with no saved match and a 0-0 or missing snapshot.
            if (existing != null || snapshot != null && (
                    snapshot.player1Score != 0 || snapshot.player2Score != 0
                )
            ) throw IllegalArgumentException("This frame has scores. Save its result instead of cancelling.")
            // The receipt is written before the frame is removed, so a retry finds "cancelled".
            val committed = receipts.edit().putString(frameId, "cancelled").commit()
            check(committed) { "Check failed." }
            sessions.removeFrame(frameId)
            live.clear()
            return JSONObject().put("ok", true).put("match_id", 0).put("cancelled", true)
        }
        require(existing != null || snapshot != null) { "Wait for the TV scoreboard to load before saving." }
        // When a snapshot exists and no match is saved, at least one score must be nonzero.
        require(existing != null || snapshot == null || snapshot.player1Score > 0 || snapshot.player2Score > 0) {
            "This game has no scores. Cancel the unplayed game instead."
        }
        val player1 = session.player1Id!!
        val player2 = session.player2Id!!
        // An absent or 0 winner number means a draw.
        val winningNumber = request.optLong("winner_number", 0)
        // This lookup includes archived players, unlike resolveQueue.
        val winningId = players.getAllPlayers().firstOrNull {
            it.venueId == pairing.venueId && it.memberNumber == winningNumber
        }?.id
        // A nonzero number that is unknown or belongs to neither current player is rejected. For
        // example, 7 with no such member gives a null id, and 7 is not 0.
        require(winningNumber == 0L || winningId == player1 || winningId == player2) {
            "Winner must be one of the current players."
        }
        val now = System.currentTimeMillis()
        // An already saved match is reused so a retry does not store a duplicate. snapshot!! holds
        // here because the check above requires a snapshot when nothing is saved.
        val record = existing ?: Match(
            player1Id = player1,
            player2Id = player2,
            player1Score = snapshot!!.player1Score,
            player2Score = snapshot.player2Score,
            startedAt = session.currentMatchStartedAt ?: now,
            endedAt = now,
            durationSeconds = snapshot.elapsedSeconds,
            winnerPlayerId = winningId,
            isDraw = winningId == null,
            player1HighestBreak = max(snapshot.highestBreakPlayer1, snapshot.currentBreakPlayer1),
            player2HighestBreak = max(snapshot.highestBreakPlayer2, snapshot.currentBreakPlayer2),
            matchHighestBreak = max(
                snapshot.highestBreakInMatch,
                max(snapshot.currentBreakPlayer1, snapshot.currentBreakPlayer2)
            ),
            tableSize = settings.tableSizeSetting.first(),
            frameId = frameId
        )
        val matchId = existing?.id ?: matches.saveMatch(record)
        players.updateLastVisit(player1)
        players.updateLastVisit(player2)
        // State is read again after the suspending saves. If another request has already moved the
        // session to a different frame, it is left alone.
        val currentAfterSave = sessions.state.value
        if (currentAfterSave.frameId != frameId) {
            return JSONObject().put("ok", true).put("match_id", matchId).put("cancelled", false)
        }
        // The winner stays on only with the "next" flag, a winner and a non-empty queue. A draw
        // ends the session.
        val continueWinner = request.optBoolean("next") && record.winnerPlayerId != null &&
            session.queuePlayerIds.isNotEmpty()
        sessions.finishSession(
            if (continueWinner) record.winnerPlayerId else null,
            !continueWinner,
            matchId,
            frameId
        )
        // The frame is removed only when the session ends instead of continuing with the winner.
        if (!continueWinner) sessions.removeFrame(frameId)
        live.clear()
        return JSONObject().put("ok", true).put("match_id", matchId).put("cancelled", false)
    }

    /**
     * Builds the tablet's view from the session, its players and the scoreboard. Missing players
     * or snapshot values become zero or empty values.
     */
    private suspend fun buildTableState(): JSONObject {
        val session = sessions.state.value
        val ids = session.queuePlayerIds + listOfNotNull(session.player1Id, session.player2Id)
        val playerById = players.getPlayersByIds(ids.distinct()).associateBy { it.id }
        // A snapshot from another frame is ignored, so scores read 0 and scoreboard_ready is false
        // until the TV writes one for this frame.
        val snapshot = live.getSnapshot()?.takeIf { it.frameId == session.frameId }
        val player1 = session.player1Id?.let(playerById::get)
        val player2 = session.player2Id?.let(playerById::get)
        return JSONObject()
            .put("frame_id", session.frameId)
            .put("is_active", session.isReady)
            .put("players_revision", session.playersRevision)
            .put("can_replace_players", true)
            .put("mode", session.mode.name.lowercase(Locale.ROOT))
            .put("started_at", session.currentMatchStartedAt ?: 0L)
            .put("player1_number", player1?.memberNumber ?: 0L)
            .put("player2_number", player2?.memberNumber ?: 0L)
            .put("player1_name", player1?.name.orEmpty())
            .put("player2_name", player2?.name.orEmpty())
            .put("player1_score", snapshot?.player1Score ?: 0)
            .put("player2_score", snapshot?.player2Score ?: 0)
            .put("highest_break", snapshot?.highestBreakInMatch ?: 0)
            .put("elapsed_seconds", snapshot?.elapsedSeconds ?: 0L)
            .put("scoreboard_ready", snapshot != null)
            .put("table_size", settings.tableSizeSetting.first())
            .put("queue", JSONArray(session.queuePlayerIds.mapNotNull { playerById[it]?.memberNumber }))
            .put("tournament_control_version", 2)
            .put("tournament_id", session.tournamentId ?: 0L)
            .put("tournament_match_id", session.tournamentMatchId ?: 0L)
            .put("sets1", session.tournamentPlayer1SetsWon)
            .put("sets2", session.tournamentPlayer2SetsWon)
            .put("sets_to_win", session.tournamentSetsToWin)
    }

    /**
     * No image gives "". A stored data URI is passed through only within the size cap, and
     * anything else is loaded and re-encoded.
     */
    private fun photoFor(imageUri: String?): String = when {
        imageUri.isNullOrBlank() -> ""
        imageUri.startsWith("data:image/") -> imageUri.takeIf { it.length <= 400_000 }.orEmpty()
        else -> loadPhoto(imageUri).orEmpty()
    }

    /**
     * Any exception inside runCatching, or a failed open or decode, gives null, which photoFor
     * turns into "".
     */
    private fun loadPhoto(imageUri: String): String? = runCatching {
        val uri = Uri.parse(imageUri)
        // A URI without a scheme is read as a plain file path.
        val compressedSource = if (uri.scheme.isNullOrBlank()) {
            File(imageUri).inputStream().use { it.readBytes() }
        } else {
            context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return null
        }
        val source = BitmapFactory.decodeByteArray(compressedSource, 0, compressedSource.size) ?: return null
        // Fits the longest side into 512 pixels and never enlarges. For example, 2048x1024 gives
        // scale 0.25 and a 512x256 result.
        val scale = minOf(1f, 512f / maxOf(source.width, source.height))
        val bitmap = Bitmap.createScaledBitmap(
            source,
            (source.width * scale).toInt().coerceAtLeast(1),
            (source.height * scale).toInt().coerceAtLeast(1),
            true
        )
        val output = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, output)
        // createScaledBitmap can return the source itself when the size is unchanged, so it is
        // recycled only when it is a separate bitmap.
        if (bitmap !== source) {
            bitmap.recycle()
        }
        source.recycle()
        "data:image/jpeg;base64," +
            Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP)
    }.getOrNull()

    companion object {
        // Highest value recorded for the given player slot ("P1:45;PLAYER2=30"), or 0
        fun findPlayerSlotNumber(targetSlot: Int, text: String?): Int {
            val raw = text ?: ""
            val results = mutableListOf<Int>()
            // Tokens are split on ';', ',' or '|'; each splits on its first ':' or '='. The key is
            // case-insensitive, and values that are not integers are skipped.
            for (t in raw.split(';', ',', '|')) {
                val p = t.trim().split(':', '=', limit = 2)
                var n: Int? = null
                if (p.size == 2) {
                    val k = p[0].trim().uppercase(Locale.ROOT)
                    if (k == "P$targetSlot" || k == "PLAYER$targetSlot") {
                        n = p[1].trim().toIntOrNull()
                    }
                }
                if (n != null) results.add(n)
            }
            // For example, "P1:45;player1=60,P2:30" with slot 1 gives 60.
            return results.maxOrNull() ?: 0
        }
    }
}
