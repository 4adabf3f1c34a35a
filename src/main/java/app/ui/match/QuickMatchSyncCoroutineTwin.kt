package app.ui.match

import com.mivivex.snooker.data.model.Player
import kotlinx.coroutines.flow.update
import app.sync.FrameMode
import java.util.UUID

/**
 * Starts a frame (LiveMatchViewModel.queueSync): checks the controller allows it, resets match
 * state, starts or updates the tablet session, then snapshots and persists.
 */
class QuickMatchSyncCoroutine(
    private val matchController: LiveMatchViewModel,
    private val playerIdA: Long,
    private val playerIdB: Long,
    private val tournamentId: Long?,
    private val tournamentRound: Int?,
    private val tournamentMatchId: Long?,
    private val setsTotal: Int,
    private val setsToWin: Int,
    private val player1SetsWon: Int,
    private val player2SetsWon: Int,
    private val quickSeriesPlayer1Wins: Int,
    private val quickSeriesPlayer2Wins: Int,
    private val currentMatchStartedAt: Long?
) {
    suspend fun run() {
        // Both checks return before any state is touched, so a refused start leaves the current
        // match unchanged.
        if (!matchController.canStartQuickMatch()) return
        if (!matchController.allowsAnyTabletMatch() &&
            !matchController.matchesTabletSession(playerIdA, playerIdB)
        ) return

        val pA: Player? = matchController.playerRepository.getPlayerById(playerIdA)
        val pB: Player? = matchController.playerRepository.getPlayerById(playerIdB)

        // A session that already seats these players for a tablet frame (or a tournament) gives
        // its frame id; otherwise the frame gets a fresh one, which the session takes below.
        val seated = matchController.session
            ?.state
            ?.value
            ?.takeIf { it.isActive && it.player1Id == playerIdA && it.player2Id == playerIdB }
        val frameId = seated?.frameId?.takeIf { currentMatchStartedAt != null || seated.mode != FrameMode.QUICK }
            ?: UUID.randomUUID().toString()

        matchController.stateHolder.update { state ->
            // Queue size and ids come from the live transport session when there is one, and
            // otherwise stay as already held in state.
            val authoritativeQueueSize = matchController.session
                ?.state
                ?.value
                ?.queuePlayerIds
                ?.size
                ?: state.queuedPlayersCount

            val authoritativeQueueIds = matchController.session
                ?.state
                ?.value
                ?.queuePlayerIds
                ?: state.queuePlayerIds

            // Resets scores, breaks and table for a new frame; the tournament and series values
            // come with the request.
            state.copy(
                frameId = frameId,
                player1 = pA,
                player2 = pB,
                player1Score = 0,
                player2Score = 0,
                winnerPlayer = null,
                isDraw = false,
                activePlayerNumber = null,
                currentBreakPlayer1 = 0,
                currentBreakPlayer2 = 0,
                highestBreakPlayer1 = 0,
                highestBreakPlayer2 = 0,
                highestBreakInMatch = 0,
                pointsLeftToScore147 = 147,
                breakHistory = emptyList<BreakRecord>(),
                tableState = SnookerTableState(),
                elapsedSeconds = currentMatchStartedAt?.let { (System.currentTimeMillis() - it).coerceAtLeast(0L) / 1000L } ?: 0L,
                isRunning = true,
                isFinished = false,
                savedMatchId = null,
                activeTournamentId = tournamentId,
                activeTournamentRound = tournamentRound,
                activeTournamentMatchId = tournamentMatchId,
                tournamentSetsTotal = setsTotal.coerceAtLeast(1),
                tournamentSetsToWin = setsToWin.coerceAtLeast(1),
                tournamentPlayer1SetsWon = player1SetsWon.coerceAtLeast(0),
                tournamentPlayer2SetsWon = player2SetsWon.coerceAtLeast(0),
                queuedPlayersCount = authoritativeQueueSize,
                queuePlayerIds = authoritativeQueueIds,
                quickSeriesPlayer1Wins = quickSeriesPlayer1Wins.coerceAtLeast(0),
                quickSeriesPlayer2Wins = quickSeriesPlayer2Wins.coerceAtLeast(0),
                recentBallsPlayer1 = emptyList<BallColor>(),
                recentBallsPlayer2 = emptyList<BallColor>(),
                currentBreakBallsPlayer1 = emptyList<BallColor>(),
                currentBreakBallsPlayer2 = emptyList<BallColor>(),
            )
        }

        // Without a remote match the tablet session takes the fresh frame id.
        if (currentMatchStartedAt == null) {
            // Only QUICK-mode sessions are touched: start one if none is active, else seat the
            // players in a new frame of the open session.
            matchController.session?.let { quickMatchTransport ->
                val session = quickMatchTransport.state.value
                // Read after the state update above, so the snapshot holds the queue ids chosen
                // there.
                @Suppress("UNCHECKED_CAST")
                val queueSnapshot = matchController.stateHolder.value.queuePlayerIds as List<Long>
                when {
                    session.mode != FrameMode.QUICK -> Unit
                    !session.isActive -> quickMatchTransport.start(playerIdA, playerIdB, queueSnapshot, frameId)
                    else -> quickMatchTransport.startFrame(playerIdA, playerIdB, queueSnapshot, frameId)
                }
            }
        }

        // Previous undo entries are dropped before this frame's first snapshot.
        matchController.history.clear()
        // Snapshot and persist both read the state after both updates above.
        matchController.saveSnapshot(matchController.stateHolder.value)
        matchController.persistState(matchController.stateHolder.value, true)
    }
}
