/*
 * Adapts submitWinner into a (Long) -> Unit callback that passes the match id on, whatever mode
 * holds.
 */
package app.ui.navigation

import ui.tournament.TournamentBracketViewModel

class TournamentMatchUpdater(
    private val controller: TournamentBracketViewModel,
    private val mode: Int
) : (Long) -> Unit {
    override fun invoke(matchId: Long) = when (mode) {
        0 -> controller.submitWinner(matchId)
        else -> controller.submitWinner(matchId)
    }
}
