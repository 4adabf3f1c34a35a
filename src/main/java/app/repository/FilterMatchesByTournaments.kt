/*
 * Writes backup tournaments first, then imports only those matches whose tournament id exists in
 * the database. It returns how many matches were inserted, or 0 when there are none.
 */
package app.repository

import com.mivivex.snooker.data.model.Tournament
import com.mivivex.snooker.data.model.TournamentMatch

class FilterMatchesByTournaments(
    private val database: DataBackupRepository,
    private val matches: List<TournamentMatch>,
    private val tournaments: List<Tournament>,
) {

    suspend fun run(): Int {
    if (tournaments.isNotEmpty()) database.database.tournamentDao().insertTournaments(tournaments)
    if (matches.isEmpty()) return 0
    // Ids are loaded after the tournament insert, so matches for tournaments just imported are
    // kept; other matches are dropped without error.
    val existingIds = database.database.tournamentDao().loadTournaments().map { it.id }.toSet()
    val importable = matches.filter { it.tournamentId in existingIds }
    if (importable.isNotEmpty()) database.database.tournamentMatchDao().insertMatches(importable)
    return importable.size
}
}
