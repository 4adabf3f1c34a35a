/*
 * Declares the tournament table calls used by TournamentRepository and the backup import.
 * insertTournament returns the new row id, which upsertFromClub uses as the tournament id.
 */
package app.settings

import com.mivivex.snooker.data.model.Tournament
import kotlinx.coroutines.flow.Flow

/** Tournament table access; TournamentDaoImpl runs each call on the database. */
interface TournamentDao {
    fun observeTournaments(): Flow<List<Tournament>>

    suspend fun loadTournaments(): List<Tournament>

    suspend fun getTournament(id: Long): Tournament?

    suspend fun findByClubKey(clubKey: String): Tournament?

    suspend fun insertTournament(tournament: Tournament): Long

    /**
     * This list form lets a restore write many tournaments in one call.
     */
    suspend fun insertTournaments(tournaments: List<Tournament>)

    suspend fun updateTournament(tournament: Tournament)

    suspend fun deleteTournament(id: Long)
}
