/*
 * Resets the live match only while the request's frame is still current. Under tournament sync for
 * that frame, it first waits on awaitTournamentFrame; otherwise it resets only when
 * canCheckpoint() is false.
 */
package app.ui.match

import app.sync.FrameMode
import app.sync.TabletQuickMatchSession

internal suspend fun LiveMatchViewModel.cleanupMatch(request: MatchState) {
    try {
        val runtime = matchRuntime
        val holder = runtime?.holder
        val sync = holder?.flow?.value as TabletQuickMatchSession?
        if (runtime != null &&
            holder != null &&
            sync != null &&
            sync.mode == FrameMode.TOURNAMENT &&
            sync.frameId == request.frameId
        ) {
            val ready = runtime.awaitTournamentFrame(request.frameId)
            // The frame is checked again after the suspend, because stateHolder may have moved to
            // another frame while waiting.
            if (ready && stateHolder.value.frameId == request.frameId) {
                resetMatch()
            }
        } else if (!canCheckpoint()) {
            if (stateHolder.value.frameId == request.frameId) {
                resetMatch()
            }
        }
    } finally {
        // Clears lastFrameId even if awaiting throws, but never a value set for a different frame.
        if (lastFrameId == request.frameId) {
            lastFrameId = null
        }
    }
}
