/*
 * Calls rollbackMatch with the given tournament's id and returns its result.
 */
package app.sync

import com.mivivex.snooker.data.model.Tournament

private suspend fun TournamentLoader(repository: LanSyncServer, tournament: Tournament) =
    repository.handleBusinessDayPost.rollbackMatch(tournament.id)
