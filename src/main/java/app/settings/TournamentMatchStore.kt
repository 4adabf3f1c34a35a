/*
 * Declares the bracket calls. Per-tournament calls filter by tournamentId, while loadAllMatches
 * returns every row for backups.
 */
package app.settings

import com.mivivex.snooker.data.model.TournamentMatch
import kotlinx.coroutines.flow.Flow

/** Bracket rows (`tournament_matches`); TournamentMatchDao runs each call on the database. */
interface TournamentMatchStore {
    fun observeMatches(tournamentId: Long): Flow<List<TournamentMatch>>

    suspend fun getMatches(tournamentId: Long): List<TournamentMatch>

    suspend fun loadAllMatches(): List<TournamentMatch>

    suspend fun getMatch(id: Long): TournamentMatch?

    suspend fun insertMatch(match: TournamentMatch): Long

    suspend fun insertMatches(matches: List<TournamentMatch>)

    suspend fun updateMatch(match: TournamentMatch)

    /**
     * TournamentRepository calls this before deleting the tournament, inside one transaction.
     */
    suspend fun deleteForTournament(tournamentId: Long)
}
