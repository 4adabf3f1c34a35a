package app.sync

import android.content.Context
import android.content.SharedPreferences
import app.repository.TournamentRepository
import com.mivivex.snooker.data.model.LiveMatchSnapshot
import com.mivivex.snooker.data.model.Player
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

/**
 * The table's session with the club tablet: who plays the current frame, who waits in the queue,
 * which tournament match is on the table, and the matches saved during the session. One instance
 * is shared by the LAN server, the venue controller, the tournament editor and the scoreboard.
 * Every change is committed as "session_json" before it is published, so a restart resumes it.
 */
class TabletSessionManager(
    context: Context,
    internal val repo: TournamentRepository,
) {
    @JvmField
    val preferences: SharedPreferences = context.getSharedPreferences("quick_match_runtime_state", Context.MODE_PRIVATE)

    @JvmField
    val sessionState = MutableStateFlow(restore())

    val state: StateFlow<TabletQuickMatchSession> = sessionState.asStateFlow()

    /** The scoreboard of the frame on screen, set while it is shown. */
    @JvmField
    @Volatile
    var frameSession: FrameSession? = null

    /** Start, end and saved matches of the session before the current one. */
    @Volatile
    var lastSession = TabletQuickMatchSessionHistory()
        private set

    @Synchronized
    fun start(player1Id: Long, player2Id: Long, queuePlayerIds: List<Long>, sessionId: String) {
        endSession()
        val now = System.currentTimeMillis()
        save(
            idleSession(sessionId).copy(
                isActive = true,
                player1Id = player1Id,
                player2Id = player2Id,
                queuePlayerIds = queuePlayerIds,
                sessionStartedAt = now,
                currentMatchStartedAt = now,
                updatedAt = now,
            ),
        )
    }

    /** A null seat keeps its player; the queue is replaced. */
    @Synchronized
    fun update(player1Id: Long?, player2Id: Long?, queuePlayerIds: List<Long>) {
        val current = state.value
        val player1 = player1Id ?: current.player1Id
        val player2 = player2Id ?: current.player2Id
        val seatsChanged = player1 != current.player1Id || player2 != current.player2Id
        save(
            current.copy(
                playersRevision = if (seatsChanged) current.playersRevision + 1 else current.playersRevision,
                player1Id = player1,
                player2Id = player2,
                queuePlayerIds = queuePlayerIds,
                updatedAt = System.currentTimeMillis(),
            ),
        )
    }

    /** Ends the session; it becomes [lastSession]. */
    @Synchronized
    fun clear() {
        endSession()
        save(idleSession(UUID.randomUUID().toString()))
    }

    @Synchronized
    fun setQueue(player1Id: Long?, player2Id: Long?, queuePlayerIds: List<Long>) {
        val current = state.value
        val seatsChanged = player1Id != current.player1Id || player2Id != current.player2Id
        save(
            current.copy(
                playersRevision = if (seatsChanged) current.playersRevision + 1 else current.playersRevision,
                player1Id = player1Id,
                player2Id = player2Id,
                queuePlayerIds = queuePlayerIds,
                updatedAt = System.currentTimeMillis(),
            ),
        )
    }

    /** Seats two players for the frame the tablet started; the session goes on if one is open. */
    @Synchronized
    fun startFrame(player1Id: Long, player2Id: Long, queuePlayerIds: List<Long>, frameId: String) {
        val current = state.value
        val now = System.currentTimeMillis()
        val open = current.sessionStartedAt != null
        save(
            idleSession(frameId).copy(
                isActive = true,
                player1Id = player1Id,
                player2Id = player2Id,
                queuePlayerIds = queuePlayerIds,
                sessionStartedAt = current.sessionStartedAt ?: now,
                currentMatchStartedAt = now,
                completedMatchIds = if (open) current.completedMatchIds else emptyList(),
                updatedAt = now,
            ),
        )
    }

    /** Takes the frame off the table and the scoreboard; the queue stays for the next frame. */
    suspend fun removeFrame(frameId: String) {
        val current = state.value
        if (current.frameId != frameId) return
        frameSession?.let { runAction<Unit>(ReleaseFrameAction(it, current, null)) }
        synchronized(this) {
            val latest = state.value
            if (latest.frameId != frameId) return
            save(latest.copy(isActive = false, player1Id = null, player2Id = null, currentMatchStartedAt = null, updatedAt = System.currentTimeMillis()))
        }
    }

    /**
     * Records a saved match in the session. With a winner, no release and someone waiting, the
     * winner stays on and the first queued player takes the loser's seat in a new frame; otherwise
     * the seats stay as they are, with no frame running on them: seating them again starts a new
     * frame (QuickMatchSyncCoroutine), as a played frame's id is never used twice. A [frameId]
     * ties the result to that frame: the scoreboard must not be finishing it itself, and a frame
     * that is no longer current changes nothing.
     */
    suspend fun finishSession(winnerId: Long?, release: Boolean, matchId: Long, frameId: String?) {
        val current = state.value
        if (frameId != null) {
            if (current.frameId != frameId) return
            frameSession?.let { runAction<Unit>(FinishFrameAction(it, current, null)) }
        }
        synchronized(this) {
            val latest = state.value
            if (!latest.isActive || latest.frameId != current.frameId) return
            val completed = (latest.completedMatchIds + matchId).distinct()
            val next = latest.queuePlayerIds.firstOrNull()
            val now = System.currentTimeMillis()
            if (release || winnerId == null || next == null || !latest.isReady ||
                (winnerId != latest.player1Id && winnerId != latest.player2Id)
            ) {
                save(latest.copy(completedMatchIds = completed, currentMatchStartedAt = null, updatedAt = now))
                return
            }
            save(
                idleSession(UUID.randomUUID().toString()).copy(
                    isActive = true,
                    player1Id = if (winnerId == latest.player1Id) winnerId else next,
                    player2Id = if (winnerId == latest.player2Id) winnerId else next,
                    queuePlayerIds = latest.queuePlayerIds.drop(1),
                    sessionStartedAt = latest.sessionStartedAt ?: now,
                    currentMatchStartedAt = now,
                    completedMatchIds = completed,
                    updatedAt = now,
                ),
            )
        }
    }

    /** Replaces the players of the running frame (ReplacePlayerAction); null without a scoreboard. */
    suspend fun applyPlayerChange(
        frameId: String,
        expectedRevision: Long,
        commandId: String,
        signature: String,
        player1: Player,
        player2: Player,
    ): LiveMatchSnapshot? = runAction(ReplacePlayerAction(this, commandId, signature, frameId, expectedRevision, player1, player2, null))

    /**
     * Seats a tournament match: the one given, or else the first playable one of the lowest round.
     * An [expectedFrame] must still be the table's frame. A running tournament match is released
     * back to its bracket with its progress (MatchResetter) only when [replace] is set; a running
     * quick game is never replaced.
     */
    suspend fun loadTournamentMatch(tournamentId: Long, tournamentMatchId: Long?, expectedFrame: String?, replace: Boolean) {
        val tournament = repo.getTournament(tournamentId) ?: throw IllegalArgumentException("Tournament not found.")
        val matches = repo.getMatches(tournamentId)
        val playable = matches.filter { it.player1Id != null && it.player2Id != null && it.winnerPlayerId == null && it.state != "bye" }
        val match = (
            if (tournamentMatchId != null) matches.firstOrNull { it.id == tournamentMatchId }
            else playable.minWithOrNull(compareBy({ it.roundNumber }, { it.bracketPosition }))
            ) ?: throw IllegalArgumentException("Tournament match not found.")
        require(match in playable) { "This match is not ready to play." }
        val current = state.value
        require(expectedFrame == null || current.frameId == expectedFrame) { "The frame changed. Refresh this table." }
        if (current.isReady && current.mode == FrameMode.TOURNAMENT && current.tournamentMatchId == match.id) return
        if (current.isReady) {
            require(current.mode == FrameMode.TOURNAMENT && replace) {
                "This table already has a game. Finish it before starting another."
            }
            current.tournamentMatchId?.let { repo.getMatch(it) }?.let { MatchResetter(this, current, it).reset() }
        }
        val setsTotal = if (match.roundNumber == tournament.totalRounds) {
            tournament.finalSetsTotal.takeIf { it > 0 } ?: tournament.setsTotal
        } else {
            tournament.setsTotal
        }
        val now = System.currentTimeMillis()
        repo.updateMatch(match.copy(state = "in_progress", updatedAt = now))
        synchronized(this) {
            save(
                idleSession(UUID.randomUUID().toString()).copy(
                    isActive = true,
                    mode = FrameMode.TOURNAMENT,
                    player1Id = match.player1Id,
                    player2Id = match.player2Id,
                    tournamentId = tournamentId,
                    tournamentRound = match.roundNumber,
                    tournamentMatchId = match.id,
                    tournamentSetsTotal = setsTotal,
                    tournamentSetsToWin = match.framesToWin.takeIf { it > 0 } ?: (setsTotal / 2 + 1),
                    tournamentPlayer1SetsWon = match.player1Frames,
                    tournamentPlayer2SetsWon = match.player2Frames,
                    sessionStartedAt = now,
                    currentMatchStartedAt = now,
                    completedMatchIds = match.completedFrameIds.split(',').mapNotNull { it.trim().toLongOrNull() },
                    updatedAt = now,
                ),
            )
        }
    }

    /** Runs a bracket edit as one transaction, one edit at a time. */
    suspend fun <T> editTournament(request: suspend () -> T): T = repo.withTransaction(request)

    /** Writes the progress of this tournament's match on the table into its bracket row. */
    suspend fun refreshMatches(tournamentId: Long) {
        val current = state.value
        if (!current.isReady || current.mode != FrameMode.TOURNAMENT || current.tournamentId != tournamentId) return
        val match = repo.getMatch(current.tournamentMatchId ?: return) ?: return
        val completed = current.completedMatchIds.joinToString(",")
        if (match.state == "in_progress" && match.completedFrameIds == completed &&
            match.player1Frames == current.tournamentPlayer1SetsWon && match.player2Frames == current.tournamentPlayer2SetsWon
        ) return
        repo.updateMatch(
            match.copy(
                state = "in_progress",
                player1Frames = current.tournamentPlayer1SetsWon,
                player2Frames = current.tournamentPlayer2SetsWon,
                completedFrameIds = completed,
                updatedAt = System.currentTimeMillis(),
            ),
        )
    }

    /** True while a tournament match is seated on the table. */
    fun isSessionActive(): Boolean = state.value.let { it.isReady && it.mode == FrameMode.TOURNAMENT }

    /** Commits the session as "session_json" without publishing it. */
    fun persistRuntime(session: TabletQuickMatchSession) {
        check(preferences.edit().putString("session_json", toJson(session).toString()).commit()) {
            "Could not save the table session."
        }
    }

    /** Publishes the stored session. */
    fun refresh() {
        sessionState.value = restore()
    }

    private fun save(session: TabletQuickMatchSession) {
        persistRuntime(session)
        sessionState.value = session
    }

    private fun endSession() {
        val current = state.value
        val startedAt = current.sessionStartedAt ?: return
        lastSession = TabletQuickMatchSessionHistory(startedAt, System.currentTimeMillis(), current.completedMatchIds)
    }

    private fun restore(): TabletQuickMatchSession =
        preferences.getString("session_json", null)
            ?.let { runCatching { fromJson(JSONObject(it)) }.getOrNull() }
            ?: idleSession(UUID.randomUUID().toString())

    // The first-commit actions are suspend lambdas written in Java; they run here like any other.
    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> runAction(action: Any): T = coroutineScope(action as suspend CoroutineScope.() -> T)

    companion object {
        @JvmStatic
        fun toJson(session: TabletQuickMatchSession): JSONObject =
            JSONObject()
                .put("frame_id", session.frameId)
                .put("players_revision", session.playersRevision)
                .put("last_player_change_id", session.lastPlayerChangeId)
                .put("last_player_change_frame", session.lastPlayerChangeFrame)
                .put("last_player_change_signature", session.lastPlayerChangeSignature)
                .put("is_active", session.isActive)
                .put("mode", session.mode.name)
                .put("player1_id", session.player1Id ?: JSONObject.NULL)
                .put("player2_id", session.player2Id ?: JSONObject.NULL)
                .put("queue", JSONArray(session.queuePlayerIds))
                .put("tournament_id", session.tournamentId ?: JSONObject.NULL)
                .put("tournament_round", session.tournamentRound ?: JSONObject.NULL)
                .put("tournament_match_id", session.tournamentMatchId ?: JSONObject.NULL)
                .put("sets_total", session.tournamentSetsTotal)
                .put("sets_to_win", session.tournamentSetsToWin)
                .put("player1_sets_won", session.tournamentPlayer1SetsWon)
                .put("player2_sets_won", session.tournamentPlayer2SetsWon)
                .put("session_started_at", session.sessionStartedAt ?: JSONObject.NULL)
                .put("current_match_started_at", session.currentMatchStartedAt ?: JSONObject.NULL)
                .put("completed_match_ids", JSONArray(session.completedMatchIds))
                .put("updated_at", session.updatedAt)

        @JvmStatic
        fun fromJson(json: JSONObject): TabletQuickMatchSession =
            TabletQuickMatchSession(
                json.getString("frame_id"),
                json.optLong("players_revision"),
                json.optString("last_player_change_id"),
                json.optString("last_player_change_frame"),
                json.optString("last_player_change_signature"),
                json.optBoolean("is_active"),
                FrameMode.valueOf(json.optString("mode", FrameMode.QUICK.name)),
                json.optLongOrNull("player1_id"),
                json.optLongOrNull("player2_id"),
                json.longList("queue"),
                json.optLongOrNull("tournament_id"),
                json.optLongOrNull("tournament_round")?.toInt(),
                json.optLongOrNull("tournament_match_id"),
                json.optInt("sets_total", 1),
                json.optInt("sets_to_win", 1),
                json.optInt("player1_sets_won"),
                json.optInt("player2_sets_won"),
                json.optLongOrNull("session_started_at"),
                json.optLongOrNull("current_match_started_at"),
                json.longList("completed_match_ids"),
                json.optLong("updated_at"),
            )

        private fun idleSession(frameId: String) =
            TabletQuickMatchSession(
                frameId, 0L, "", "", "", false, FrameMode.QUICK, null, null, emptyList<Long>(), null, null, null,
                1, 1, 0, 0, null, null, emptyList<Long>(), System.currentTimeMillis(),
            )

        private fun JSONObject.optLongOrNull(name: String): Long? = if (isNull(name)) null else getLong(name)

        private fun JSONObject.longList(name: String): List<Long> =
            optJSONArray(name)?.let { array -> List(array.length()) { array.getLong(it) } }.orEmpty()
    }
}

/** The data-class copy of the session, with every field named. */
fun TabletQuickMatchSession.copy(
    frameId: String = this.frameId,
    playersRevision: Long = this.playersRevision,
    lastPlayerChangeId: String = this.lastPlayerChangeId,
    lastPlayerChangeFrame: String = this.lastPlayerChangeFrame,
    lastPlayerChangeSignature: String = this.lastPlayerChangeSignature,
    isActive: Boolean = this.isActive,
    mode: FrameMode = this.mode,
    player1Id: Long? = this.player1Id,
    player2Id: Long? = this.player2Id,
    queuePlayerIds: List<Long> = this.queuePlayerIds,
    tournamentId: Long? = this.tournamentId,
    tournamentRound: Int? = this.tournamentRound,
    tournamentMatchId: Long? = this.tournamentMatchId,
    tournamentSetsTotal: Int = this.tournamentSetsTotal,
    tournamentSetsToWin: Int = this.tournamentSetsToWin,
    tournamentPlayer1SetsWon: Int = this.tournamentPlayer1SetsWon,
    tournamentPlayer2SetsWon: Int = this.tournamentPlayer2SetsWon,
    sessionStartedAt: Long? = this.sessionStartedAt,
    currentMatchStartedAt: Long? = this.currentMatchStartedAt,
    completedMatchIds: List<Long> = this.completedMatchIds,
    updatedAt: Long = this.updatedAt,
) = TabletQuickMatchSession(
    frameId, playersRevision, lastPlayerChangeId, lastPlayerChangeFrame, lastPlayerChangeSignature, isActive, mode,
    player1Id, player2Id, queuePlayerIds, tournamentId, tournamentRound, tournamentMatchId, tournamentSetsTotal,
    tournamentSetsToWin, tournamentPlayer1SetsWon, tournamentPlayer2SetsWon, sessionStartedAt, currentMatchStartedAt,
    completedMatchIds, updatedAt,
)
