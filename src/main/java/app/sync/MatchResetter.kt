/*
 * Writes a quick-match session's set counts and completed ids back onto a tournament match, then
 * drops stored resume data and persists the session with both players cleared before refreshing.
 */
package app.sync

import com.mivivex.snooker.data.model.TournamentMatch

class MatchResetter(
    private val repository: TabletSessionManager,
    private val state: TabletQuickMatchSession,
    private val match: TournamentMatch,
) {
    suspend fun reset() {
        // State becomes "ready" only when both set counts are 0 and no completed ids exist;
        // otherwise it becomes "in_progress".
        repository.repo.updateMatch(
            match.copy(
                state = if (state.tournamentPlayer1SetsWon == 0 && state.tournamentPlayer2SetsWon == 0 && state.completedMatchIds.isEmpty()) {
                    "ready"
                } else {
                    "in_progress"
                },
                updatedAt = System.currentTimeMillis(),
                player1Frames = state.tournamentPlayer1SetsWon,
                player2Frames = state.tournamentPlayer2SetsWon,
                framesToWin = state.tournamentSetsToWin,
                completedFrameIds = state.completedMatchIds.joinToString(","),
                linkedMatchId = null,
                pausedSession = null,
            ),
        )
        repository.preferences.edit().remove("tournament_resume_runtime").remove("runtime_state_json").commit()
        // Player ids are nulled so the persisted session no longer holds a pairing.
        repository.persistRuntime(
            state.copy(
                player1Id = null,
                player2Id = null,
                updatedAt = System.currentTimeMillis(),
            ),
        )
        repository.refresh()
    }
}
