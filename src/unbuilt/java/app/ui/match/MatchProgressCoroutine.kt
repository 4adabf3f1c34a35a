/*
 * Runs as a coroutine body after a match ends: it stores the match, refreshes stats for the
 * players involved, then reports the result to the active session and either starts the session's
 * queued match or clears the active one. The steps run strictly in sequence, so stats refresh only
 * after the insert has returned its id.
 */
package app.ui.match

import com.mivivex.snooker.data.model.Match
import kotlinx.coroutines.CoroutineScope

// Saves a finished match, updates the players' stats and moves the tablet session on.
class MatchProgressCoroutine(
    val viewModel: LiveMatchViewModel,
    val match: Match,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val savedMatchId = viewModel.matchRepository.insert(match)
        if (!match.isDraw) {
            val winnerId = match.winnerPlayerId
            if (winnerId != null) {
                viewModel.playerRepository.refreshStats(winnerId)
                // The loser is whichever side is not the winner: with player1Id 5, player2Id 9 and
                // winner 9, the loser is 5. A non-draw with no winner refreshes no stats at all.
                val loserId = if (winnerId != match.player1Id) match.player1Id else match.player2Id
                viewModel.playerRepository.refreshStats(loserId)
            }
        } else {
            viewModel.playerRepository.refreshStats(match.player1Id)
            viewModel.playerRepository.refreshStats(match.player2Id)
        }

        // A session already showing another frame keeps its own state.
        val currentState = viewModel.session?.state?.value
        if (currentState != null) {
            val sessionFrameId = currentState.frameId
            if (sessionFrameId != null && sessionFrameId != match.frameId) {
                // Returning here skips both reporting and clearing, so the active match is left as
                // it is.
                return
            }
        }
        val session = viewModel.session
        if (session != null) {
            session.reportResult(match.winnerPlayerId, match.isDraw, savedMatchId, match.frameId)
        }

        // State is read again after reportResult instead of reusing the snapshot taken before
        // reporting.
        val state = viewModel.session?.state?.value
        if (state != null && state.isPending) {
            val player1Id = state.player1Id
            if (player1Id != null) {
                val player2Id = state.player2Id
                if (player2Id != null) {
                    // A pending state with both players set starts the next match with its stored
                    // settings; if either player is missing, control falls through to clearing.
                    viewModel.startMatch(
                        player1Id,
                        player2Id,
                        state.pointsToWin,
                        state.frames,
                        state.handicapPlayer1,
                        state.handicapPlayer2,
                        state.tournamentId,
                        state.tournamentRound,
                        state.tournamentMatchId,
                        tableId = state.tableId,
                    )
                    return
                }
            }
        }
        viewModel.clearActiveMatch()
    }
}
