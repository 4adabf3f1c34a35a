/*
 * Turns an Int into a TournamentMatch through the view model's createTournamentMatchFor, then
 * passes that match to the wrapped callback.
 */
package app.ui.navigation

import app.ui.match.LiveMatchViewModel

private class IndexMappedCallback(
    private val mode: Int,
    private val mapper: LiveMatchViewModel,
    private val callback: Function1<TournamentMatch, Unit>
) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        callback(mapper.createTournamentMatchFor(p1))
    }
}
