package app.ui.match

import androidx.compose.runtime.State
import app.sync.FrameMode
import app.sync.TabletQuickMatchSession

/**
 * The scoreboard route of the current match: a ready tournament session of the tablet with an
 * active tournament takes priority; a tournament match on its own gives its own route (match 7
 * gives tournament_scoreboard/7); otherwise the plain scoreboard.
 */
fun scoreboardRoute(uiState: State<MatchState>, sessionState: State<TabletQuickMatchSession>): String {
    val tournamentMatchId = uiState.value.activeTournamentMatchId
    return if (uiState.value.activeTournamentId != null &&
        sessionState.value.mode == FrameMode.TOURNAMENT &&
        sessionState.value.isReady()
    ) {
        "tablet_tournament_scoreboard"
    } else if (tournamentMatchId != null) {
        "tournament_scoreboard/$tournamentMatchId"
    } else {
        "scoreboard"
    }
}
