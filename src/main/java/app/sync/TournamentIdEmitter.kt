/*
 * Passes the tournament's id to the given suspending sink.
 */
package app.sync

import com.mivivex.snooker.data.model.Tournament

suspend fun emitTournamentId(
    sink: suspend (Long) -> Unit,
    tournament: Tournament,
) {
    sink(tournament.id)
}
