package app.ui.match

import app.sync.FrameMode
import com.mivivex.snooker.data.model.Match
import kotlinx.coroutines.flow.update

/**
 * Saves the finished frame as a [Match], records the new match id on the live
 * state of the same frame and refreshes the players: both when
 * [startedByFirst], otherwise [otherPlayerId] and then the winner.
 * A ready quick-match session for this frame receives the result and the
 * current state is saved; otherwise the session (if any) receives it, released
 * when [startedByFirst].
 */
class SaveMatchAction(
    private val state: MatchState,
    private val viewModel: LiveMatchViewModel,
    private val otherPlayerId: Long?,
    private val startedByFirst: Boolean
) {
    /**
     * Both players must be set, and otherPlayerId must be non-null when startedByFirst is false.
     * Otherwise `!!` throws before anything is saved.
     */
    suspend operator fun invoke() {
        val now = System.currentTimeMillis()
        val p1 = state.player1!!
        val p2 = state.player2!!
        val frameStart = viewModel.computeFrameStart(now, state.elapsedSeconds)
        val tournamentId = state.activeTournamentId
        val match = Match(
            player1Id = p1.id, player2Id = p2.id,
            player1Score = state.player1Score, player2Score = state.player2Score,
            startedAt = frameStart, endedAt = now,
            durationSeconds = state.elapsedSeconds,
            winnerPlayerId = state.winnerPlayer?.id, isDraw = state.isDraw,
            player1HighestBreak = state.highestBreakPlayer1,
            player2HighestBreak = state.highestBreakPlayer2,
            matchHighestBreak = state.highestBreakInMatch,
            breakHistorySummary = LiveMatchViewModel.formatBreakHistory(state.breakHistory),
            matchType = if (tournamentId != null) "tournament" else "quick_match",
            tournamentId = tournamentId,
            tournamentRound = state.activeTournamentRound,
            tableSize = viewModel.tableSize,
            updatedAt = now,
            frameId = state.frameId
        )
        // The returned id is written to the live state and passed to the session handler.
        val matchId = viewModel.matchRepository.saveMatch(match)
        // Record the saved match id on the live state if it still shows this frame.
        viewModel.stateHolder.update { curr ->
            if (curr.frameId == state.frameId) curr.copy(savedMatchId = matchId) else curr
        }
        if (startedByFirst) {
            viewModel.playerRepository.updateLastVisit(p1.id)
            viewModel.playerRepository.updateLastVisit(p2.id)
        } else {
            // Refresh the other player first, then the winner.
            viewModel.playerRepository.updateLastVisit(otherPlayerId!!)
            // If otherPlayerId matches neither player, p1 counts as the winner.
            val winner = if (otherPlayerId == p1.id) p2 else p1
            viewModel.playerRepository.updateLastVisit(winner.id)
        }
        // Nothing more to do once the active session belongs to another frame. The session is
        // told without a frame id: this frame was checked here, and the scoreboard itself is
        // finishing it.
        val activeSession = viewModel.session?.state?.value
        // This return skips both the session callback and the sync request.
        if (activeSession != null && activeSession.frameId != state.frameId) {
            return
        }
        // A ready quick-match session takes the saved match; the current state is then saved.
        if (activeSession != null && activeSession.mode == FrameMode.QUICK && activeSession.isReady()) {
            // This is always sent as a claim with no redeemer, whatever startedByFirst is.
            viewModel.session?.finishSession(
                winnerId = null,
                release = true,
                matchId = matchId,
                frameId = null
            )
            // This reads the state after the savedMatchId update. No sync is requested on this
            // path.
            viewModel.saveSnapshot(viewModel.stateHolder.value)
            return
        }
        // With no session this call is skipped.
        viewModel.session?.finishSession(
            winnerId = state.winnerPlayer?.id,
            release = startedByFirst,
            matchId = matchId,
            frameId = null
        )
    }
}
