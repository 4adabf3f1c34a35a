/*
 * Folds each incoming TabletQuickMatchSession into the LiveMatchViewModel. If the local match is
 * live, the players or frame differ, and a checkpoint can't be taken, it either starts loading the
 * session's players or calls queueSync. It then copies the session's set counts and queue, with
 * resolved names, into stateHolder. After that it persists the new state, refreshes tournament
 * matches in tournament mode, and saves a snapshot while both players are set and the match is
 * unfinished.
 */
package app.ui.match

import androidx.lifecycle.viewModelScope
import app.sync.FrameMode
import app.sync.TabletQuickMatchSession
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

class PlayerNameCollector(
    val viewModel: LiveMatchViewModel
) : FlowCollector<TabletQuickMatchSession> {


    override suspend fun emit(value: TabletQuickMatchSession) {
        handleState(value)
    }

    internal suspend fun handleState(state: TabletQuickMatchSession) {
        val selectedPlayer1Id = state.player1Id
        val selectedPlayer2Id = state.player2Id

        val mobileQueueIds = state.queuePlayerIds

        val current = viewModel.stateHolder.value
        // A match counts as live only once running and before it finishes.
        val mobileMatchLive = current.isRunning && !current.isFinished

        // Without both selected ids the players count as unchanged.
        val mobileMatch = selectedPlayer1Id == null ||
                selectedPlayer2Id == null ||
                (current.player1?.id == selectedPlayer1Id &&
                        current.player2?.id == selectedPlayer2Id)

        val sameFrame = state.frameId == current.frameId
        // True when the incoming queue is shorter than the local one, for example 2 ids against 3.
        val queueIsLongerThanLocal = mobileQueueIds.size < current.queuePlayerIds.size
        val queueStartsWithSelectedPlayer2 = current.queuePlayerIds.firstOrNull() == selectedPlayer2Id
        val player1BelongsToThisPlayer = selectedPlayer1Id == current.player1?.id || selectedPlayer1Id == current.player2?.id

        // All three conditions must hold together; if any fails, a same-frame player mismatch goes
        // to player loading instead of queueSync.
        val mobileQueueAddedFromInstance = queueIsLongerThanLocal && queueStartsWithSelectedPlayer2 && player1BelongsToThisPlayer

        // Player reconciliation is gated, but the queue and tournament fields below are copied on
        // every emission.
        if (!viewModel.canCheckpoint() && mobileMatchLive && state.isReady()) {
            // Loading happens for a player mismatch within the same frame, and queueSync happens
            // for a frame change or a matching queue advance.
            if (!mobileMatch || !sameFrame) {
                if (!mobileQueueAddedFromInstance && sameFrame) {
                    // These !! calls cannot throw: with sameFrame true, the outer branch was
                    // entered only through !mobileMatch, which requires both ids to be non-null.
                    val player1Id = selectedPlayer1Id!!
                    val player2Id = selectedPlayer2Id!!
                    // launch returns at once, so the state update below can run before the players
                    // finish loading.
                    viewModel.viewModelScope.launch {
                        LoadPlayersCoroutine(
                            viewModel,
                            player1Id,
                            player2Id
                        )()
                    }
                } else {
                    viewModel.queueSync(
                        selectedPlayer1Id!!,
                        selectedPlayer2Id!!,
                        currentMatchStartedAt = state.currentMatchStartedAt
                    )
                }
            }
        }

        // Names are resolved outside updateAndGet, so the repository lookups don't repeat if its
        // lambda is retried; an unknown id 7 shows as "Player #7".
        val incompingQueueNames = mobileQueueIds.map { id ->
            viewModel.playerRepository.getPlayerById(id)?.name ?: "Player #$id"
        }

        val next = viewModel.stateHolder.updateAndGet {
            val incoming = state
            // Tournament mode keeps the existing upcoming matches, and any other mode clears them.
            val generatedTournamentQueue = if (incoming.mode == FrameMode.TOURNAMENT) {
                it.tournamentUpcomingMatches
            } else {
                emptyList<Any?>()
            }
            it.copy(
                tournamentSetsTotal = incoming.tournamentSetsTotal,
                tournamentSetsToWin = incoming.tournamentSetsToWin,
                tournamentPlayer1SetsWon = incoming.tournamentPlayer1SetsWon,
                tournamentPlayer2SetsWon = incoming.tournamentPlayer2SetsWon,
                queuedPlayersCount = incoming.queuePlayerIds.size,
                queuePlayerIds = incoming.queuePlayerIds,
                queuePlayerNames = incompingQueueNames,
                tournamentUpcomingMatches = generatedTournamentQueue,
            )
        }

        // When the updated state is null, nothing is persisted, refreshed or snapshotted.
        val checkpointTarget = next ?: return
        if (state.mode == FrameMode.TOURNAMENT) {
            // Ids come from the session when it has them, otherwise from the active tournament and
            // match in the state.
            viewModel.refreshTournamentMatches(
                tournamentId = state.tournamentId ?: checkpointTarget.activeTournamentId,
                matchId = state.tournamentMatchId ?: checkpointTarget.activeTournamentMatchId
            )
            viewModel.persistState(checkpointTarget, false)
        } else {
            viewModel.persistState(checkpointTarget, false)
        }
        // A snapshot needs both players and an unfinished match.
        if (checkpointTarget.player1 != null &&
            checkpointTarget.player2 != null &&
            !checkpointTarget.isFinished
        ) {
            viewModel.saveSnapshot(checkpointTarget)
        }
    }

}
