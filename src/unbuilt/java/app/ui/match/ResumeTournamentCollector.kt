/*
 * Brings the live match view model in line with a tablet quick-match session for one frame. After
 * the startup job finishes, it checks the match state. If that state lacks the frame or its
 * players, it restores a saved tournament snapshot for the frame or else queues a sync from the
 * request. If the players differ, it loads them from the player repository and reports the change
 * to the runtime listener.
 */
package app.ui.match

import app.sync.TabletQuickMatchSession
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

internal class ResumeTournamentCollector(
    private val viewModel: LiveMatchViewModel,
    private val request: TabletQuickMatchSession,
) {
    suspend fun collect(scope: CoroutineScope) {
        viewModel.getStartupJob().join()
        if (viewModel.getEngine()?.getState()?.value?.getFrameId() != request.getFrameId() || !request.isReady()) {
            return
        }

        val current = viewModel.getState().value
        val player1 = current.getPlayer1()
        val player2 = current.getPlayer2()
        if (current.getFrameId() != request.getFrameId() || player1 == null || player2 == null) {
            // A pending frame id equal to the request's means an earlier call already took this
            // path for the frame, so a repeat call stops here.
            if (viewModel.getPendingFrameId() == request.getFrameId()) {
                return
            }
            viewModel.setPendingFrameId(request.getFrameId())

            var saved = viewModel.getPrefs().value.getString("tournament_resume_runtime", null)
            // The saved snapshot is used only when its JSON frame_id equals the request's frame
            // id; JSON that fails to parse counts as a mismatch.
            if (saved != null && runCatching { JSONObject(saved).optString("frame_id") == request.getFrameId() }.getOrDefault(false).not()) {
                saved = null
            }
            if (saved != null) {
                viewModel.getForegroundUpdaterJob()?.cancel()
                viewModel.restoreSavedStateExternally(saved)
                // If the restore produced the requested frame, a snapshot is saved and the sync is
                // skipped; otherwise the code falls through to queueSync.
                if (viewModel.getState().value.getFrameId() == request.getFrameId()) {
                    viewModel.saveSnapshotExternally(viewModel.getState().value)
                    return
                }
            }

            viewModel.queueSync(
                p1Id = request.getP1Id()!!,
                p2Id = request.getP2Id()!!,
                p1Name = request.getP1Name(),
                p2Name = request.getP2Name(),
                mode = request.getMode(),
                bestOf = request.getBestOf(),
                frameTarget = request.getFrameTarget(),
                refereeId = request.getRefereeId(),
                referee = request.getReferee(),
                normalizedOrigin = request.getNormalized(),
            )
            return
        }

        if (player1.id != request.getP1Id() || player2.id != request.getP2Id() || current.getPlayersRevision() != request.getPlayersRevision()) {
            val p1 = viewModel.getPlayerRepository().getPlayerById(request.getP1Id()!!) ?: return
            val p2 = viewModel.getPlayerRepository().getPlayerById(request.getP2Id()!!) ?: return
            val runtimeState = viewModel.getEngine()!!.getState().value!!
            // The engine state is checked again after the player lookups, so the listener only
            // receives a state still on the requested frame and players revision.
            if (runtimeState.getFrameId() != request.getFrameId() || runtimeState.getPlayersRevision() != request.getPlayersRevision()) {
                return
            }
            viewModel.getRuntimeListener().onPlayersChanged(runtimeState, p1, p2)
            viewModel.saveSnapshotExternally(viewModel.getState().value)
        }
    }
}
