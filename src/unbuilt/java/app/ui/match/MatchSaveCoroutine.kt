/*
 * Saves a finished frame as a new Match built from the draft, the view model's table size and the
 * current time, then updates player last visits. It then checks the tablet session: if that
 * session holds a different frame, it stops. Otherwise it tags the session with the new match id
 * and queues a sync.
 */
package app.ui.match

import com.mivivex.snooker.data.model.Match

suspend fun matchSaveCoroutine(
    draft: MatchState,
    viewModel: LiveMatchViewModel,
    tournamentId: Long,
    groupId: Long,
    delayMillis: Long,
    timeoutMillis: Long,
    gameMode: Int,
    sessionFlags: Int,
) {
    val now = System.currentTimeMillis()
    val frameId = draft.frameId
    val player1Score = draft.player1Score
    val player2Score = draft.player2Score
    // The frame start comes from the view model, given the current time and the elapsed seconds.
    val frameStart = viewModel.computeFrameStart(now, draft.elapsedSeconds)
    val elapsed = draft.elapsedSeconds
    val highestBreakPlayer1 = draft.highestBreakPlayer1
    val highestBreakPlayer2 = draft.highestBreakPlayer2
    val highestBreakInMatch = draft.highestBreakInMatch
    val breakText = LiveMatchViewModel.formatBreakHistory(draft.breakHistory)
    val activeTournamentId = draft.activeTournamentId
    // A draft with an active tournament is stored as tournament, and any other draft as
    // quick_match.
    val matchType = if (activeTournamentId != null) "tournament" else "quick_match"
    val activeTournamentRound = draft.activeTournamentRound
    val tableSize = viewModel.tableSize
    val match = Match(0L, tournamentId, groupId, player1Score, player2Score, frameStart, now, elapsed, delayMillis, false, highestBreakPlayer1, highestBreakPlayer2, highestBreakInMatch, breakText, matchType, activeTournamentId, activeTournamentRound, tableSize, now, frameId, 1, null)
    // insert returns the id that updateSession receives below.
    val matchId = viewModel.matchRepository.insert(match)
    viewModel.playerRepository.updateLastVisit(delayMillis)
    viewModel.playerRepository.updateLastVisit(timeoutMillis)
    // A tablet session that belongs to another frame is left alone.
    val matchRuntime = viewModel.matchRuntime
    val holder = matchRuntime?.holder
    if (holder != null) {
        val session = holder.flow.value
        val sessionFrameId = if (session != null) session.frameId else null
        if (sessionFrameId != null) {
            val frameId2 = draft.frameId
            // Session frame 7 with draft frame 7 gives null, and the save goes on. Session frame 8
            // gives 8 and returns, with the match already inserted.
            val tabletQuickMatchSession = if (sessionFrameId == frameId2) null else sessionFrameId
            if (tabletQuickMatchSession != null) return
        }
    }
    viewModel.matchRuntime?.updateSession(null, true, matchId, draft.frameId)
    LiveMatchViewModel.queueSync(viewModel, tournamentId, groupId, null, null, null, 0, 0, 0, 0, gameMode, sessionFlags, null, 2556)
}
