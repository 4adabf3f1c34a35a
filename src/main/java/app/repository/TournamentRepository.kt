package app.repository

import androidx.room.withTransaction
import app.settings.TournamentDao
import app.settings.TournamentMatchStore
import com.mivivex.snooker.data.local.MiviVexDatabase
import com.mivivex.snooker.data.model.Tournament
import com.mivivex.snooker.data.model.TournamentMatch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex

class TournamentRepository(
    val dao: TournamentDao,
    val matchDao: TournamentMatchStore,
    private val database: MiviVexDatabase,
) {
    /** Serialises bracket edits run through [withTransaction]. */
    private val mutex = Mutex()

    fun observeTournaments(): Flow<List<Tournament>> = dao.observeTournaments()

    fun observeMatches(tournamentId: Long): Flow<List<TournamentMatch>> = matchDao.observeMatches(tournamentId)

    suspend fun allTournaments(): List<Tournament> = dao.loadTournaments()

    suspend fun getTournament(id: Long): Tournament? = dao.getTournament(id)

    /** The tournament a club assigned, by its club key. */
    suspend fun findByKey(clubKey: String): Tournament? = dao.findByClubKey(clubKey)

    suspend fun insertTournament(tournament: Tournament): Long = dao.insertTournament(tournament)

    suspend fun updateTournament(tournament: Tournament) = dao.updateTournament(tournament)

    /** Removes the tournament together with its bracket. */
    suspend fun deleteTournament(tournament: Tournament) = database.withTransaction {
        matchDao.deleteForTournament(tournament.id)
        dao.deleteTournament(tournament.id)
    }

    suspend fun getMatches(tournamentId: Long): List<TournamentMatch> = matchDao.getMatches(tournamentId)

    suspend fun getMatch(id: Long): TournamentMatch? = matchDao.getMatch(id)

    suspend fun updateMatch(match: TournamentMatch) = matchDao.updateMatch(match)

    /**
     * Runs [block] as one database transaction, one edit at a time, so a bracket edit reads and
     * writes a consistent bracket.
     */
    suspend fun <T> withTransaction(block: suspend () -> T): T =
        runLockedBlock(mutex) { database.withTransaction { block() } }
}
