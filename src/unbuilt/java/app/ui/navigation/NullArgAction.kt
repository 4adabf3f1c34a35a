/*
 * Each call builds a match from createTournamentMatch(null) and hands the nullable result to the
 * callback.
 */
package app.ui.navigation

import app.ui.match.LiveMatchViewModel

private class NullArgAction(
    private val mode: Int,
    private val mapper: LiveMatchViewModel,
    private val callback: (TournamentMatch?) -> Unit
) : () -> Unit {
    override fun invoke() {
        callback(mapper.createTournamentMatch(null))
    }
}
