/*
 * Starts a quick match. Once the controller's gates pass, it loads both players and resets the
 * frame fields of uiState. It then sets up the transport's QUICK session or, when given a match
 * id, loads the stored match. Without a remote match id, the session also gets a new id, which
 * uiState then copies along with the session's creation time. Last, it resets the broadcast
 * bookkeeping and broadcasts, syncs and persists the state; each step reads what the step before
 * it wrote.
 */
package app.ui.match

import com.mivivex.snooker.data.model.Player
import kotlinx.coroutines.flow.update
import app.sync.FrameMode
import java.util.UUID

/**
 * Limits and handicaps are clamped when they are copied into the state: frameLimit 0 becomes 1 and
 * breakLimit -3 becomes 0. breakValue, matchId and syncId are copied as given, null included.
 */
class QuickMatchSyncCoroutine(
    private val matchController: MatchController,
    private val playerIdA: Long,
    private val playerIdB: Long,
    private val matchId: Long?,
    private val syncId: Long?,
    private val remoteMatchId: Long?,
    private val frameLimit: Int,
    private val pointLimit: Int,
    private val breakLimit: Int,
    private val foulLimit: Int,
    private val handicapA: Int,
    private val handicapB: Int,
    private val breakValue: Int?
) {
    suspend fun run() {
        if (!matchController.canStartQuickMatch()) return
        // Unless any tablet match is allowed, the request must match the tablet session by remote
        // id and both players; otherwise nothing changes.
        if (!matchController.allowsAnyTabletMatch() &&
            !matchController.matchesTabletSession(remoteMatchId, playerIdA, playerIdB)
        ) return

        // Either player may be null, and the null is stored in the state as it is.
        val pA: Player? = matchController.playerRepository.getPlayer(playerIdA)
        val pB: Player? = matchController.playerRepository.getPlayer(playerIdB)

        matchController.uiState.update { state ->
            // The bracket is kept only when it belongs to the requested quick match.
            val selectedId = state.quickBracket?.id
            val visibleBracket = state.quickBracket
                ?.takeIf { selectedId == matchId }

            // Queue values come from the live transport session when one exists; otherwise the
            // state keeps its own.
            val authoritativeQueueSize = matchController.quickMatchTransport
                ?.session
                ?.value
                ?.queuePlayerIds
                ?.size
                ?: state.quickQueueSize

            val authoritativeQueueIds = matchController.quickMatchTransport
                ?.session
                ?.value
                ?.queuePlayerIds
                ?: state.quickQueueIds

            // Every frame field is reset and frameNumber restarts at 1. quickConfig is emptied
            // only when no match id is given.
            state.copy(
                pA = pA,
                pB = pB,
                sA = 0,
                sB = 0,
                winner = null,
                bpA = 0,
                bpB = 0,
                currentBreak = 0,
                foulsA = 0,
                foulsB = 0,
                tPts = 147,
                pottedBalls = emptyList(),
                tableState = TableState(),
                breakStartedAt = 0L,
                foulPending = false,
                freeBall = false,
                lastShot = null,
                respotBlack = false,
                frameWinner = null,
                quickMatchId = matchId,
                breakValue = breakValue,
                quickMatchSyncId = syncId,
                quickFrameLimit = frameLimit.coerceAtLeast(1),
                quickPointLimit = pointLimit.coerceAtLeast(1),
                quickBreakLimit = breakLimit.coerceAtLeast(0),
                quickFoulLimit = foulLimit.coerceAtLeast(0),
                quickQueueSize = authoritativeQueueSize,
                quickQueueIds = authoritativeQueueIds,
                quickRules = state.quickRules,
                quickConfig = if (matchId == null) emptyList() else state.quickConfig,
                quickBracket = visibleBracket,
                quickHandicapA = handicapA.coerceAtLeast(0),
                quickHandicapB = handicapB.coerceAtLeast(0),
                cVisibleA = emptyList(),
                cVisibleB = emptyList(),
                gVisibleA = emptyList(),
                gVisibleB = emptyList(),
                frameNumber = 1
            )
        }

        // Do not recreate a quick-match session that is already active.
        if (matchId == null) {
            matchController.quickMatchTransport?.let { quickMatchTransport ->
                val session = quickMatchTransport.session.value
                // This is read after the update above, so it already holds the session's queue
                // when a session exists.
                val queueSnapshot = matchController.uiState.value.quickQueueIds
                // Non-QUICK sessions are left alone, and an uninitialised session starts under a
                // new random session id.
                when {
                    session.mode != FrameMode.QUICK -> Unit
                    !session.initialized -> quickMatchTransport.startSession(
                        playerIdA = playerIdA,
                        playerIdB = playerIdB,
                        queueSnapshotIds = queueSnapshot,
                        sessionId = UUID.randomUUID().toString()
                    )
                    // The same two players in the same order with an equal queue list means no
                    // call is made; a swapped pair still triggers an update.
                    session.playerAId == playerIdA &&
                        session.playerBId == playerIdB &&
                        session.queuePlayerIds == queueSnapshot -> Unit
                    else -> quickMatchTransport.updateSessionPlayers(
                        playerIdA = playerIdA,
                        playerIdB = playerIdB,
                        queueSnapshotIds = queueSnapshot
                    )
                }
            }
        } else {
            // With a match id, the stored match is loaded instead, and this branch leaves the
            // transport session untouched.
            matchController.loadQuickMatch(matchId, syncId)
        }

        matchController.syncRetryCount = 0
        // Without a remote match the tablet session gets a fresh id.
        if (remoteMatchId == null) {
            matchController.quickMatchTransport?.let { quickMatchTransport ->
                synchronized(quickMatchTransport) {
                    val sessionFlow = quickMatchTransport.sessionFlow
                    val session = sessionFlow.value
                    // The session flow is read and written under the lock on the transport, so the
                    // copy starts from the value just read.
                    sessionFlow.value = session.copy(
                        id = UUID.randomUUID().toString(),
                        lastActivityAt = System.currentTimeMillis(),
                        updatedAt = System.currentTimeMillis()
                    )
                    quickMatchTransport.persistSession()
                }
            }
        }

        // This runs after the session change so the state picks up the new id. With no transport,
        // the id is a fresh random one and the creation time is 0.
        matchController.uiState.update { state ->
            val sessionId = matchController.quickMatchTransport
                ?.session
                ?.value
                ?.id
                ?: UUID.randomUUID().toString()
            val sessionCreatedAt = matchController.quickMatchTransport
                ?.session
                ?.value
                ?.createdAt
                ?: 0L
            state.copy(
                sessionId = sessionId,
                sessionCreatedAt = sessionCreatedAt
            )
        }

        // These are cleared before broadcasting, so broadcastState has no earlier broadcast state
        // or queued events to work from.
        matchController.lastBroadcastState = null
        matchController.pendingEvents.clear()
        matchController.broadcastState(tabletMatchId = remoteMatchId)
        // Sync and persist come last and read uiState after both updates, so both see the new
        // session id.
        matchController.syncScoreboard(matchController.uiState.value, false)
        matchController.persistState(matchController.uiState.value)
    }
}
