package app.repository

import androidx.room.withTransaction
import app.settings.TournamentDao
import app.settings.TournamentMatchStore
import com.mivivex.snooker.data.local.MiviVexDatabase
import com.mivivex.snooker.data.model.Tournament
import com.mivivex.snooker.data.model.TournamentMatch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import org.json.JSONObject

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
     * Stores the tournament a club assigned to this table, found again by its club_key, with the
     * match to play at its round_number and bracket_position, seated with the TV's player ids
     * (the local ids the tablet got from /venue/members); a match under way keeps its players.
     * Answers the local tournament_id and tournament_match_id.
     */
    suspend fun upsertFromClub(request: JSONObject): JSONObject = withTransaction {
        val clubKey = request.getString("club_key")
        val now = System.currentTimeMillis()
        val existing = dao.findByClubKey(clubKey)
        val setsTotal = request.optInt("sets_total", existing?.setsTotal ?: 1)
        val tournament = (existing ?: Tournament(name = "", clubKey = clubKey)).copy(
            name = request.optString("name", existing?.name.orEmpty()).trim().take(60),
            status = "in_progress",
            totalRounds = request.optInt("total_rounds", existing?.totalRounds ?: 1),
            playerCount = request.optInt("player_count", existing?.playerCount ?: 2),
            setsTotal = setsTotal,
            setsToWin = setsTotal / 2 + 1,
            finalSetsTotal = request.optInt("final_sets_total", existing?.finalSetsTotal ?: 0),
            updatedAt = now,
        )
        val tournamentId = existing?.id?.also { dao.updateTournament(tournament) } ?: dao.insertTournament(tournament)
        val round = request.getInt("round_number")
        val position = request.getInt("bracket_position")
        val match = matchDao.getMatches(tournamentId).firstOrNull { it.roundNumber == round && it.bracketPosition == position }
        val seated = TournamentMatch(
            tournamentId = tournamentId,
            roundNumber = round,
            bracketPosition = position,
            player1Id = request.getLong("player1_id"),
            player2Id = request.getLong("player2_id"),
            state = "ready",
            framesToWin = request.optInt("frames_to_win", 0),
            updatedAt = now,
        )
        val matchId = when {
            match == null -> matchDao.insertMatch(seated)
            match.state == "ready" || match.state == "pending" -> match.id.also {
                matchDao.updateMatch(match.copy(player1Id = seated.player1Id, player2Id = seated.player2Id, framesToWin = seated.framesToWin, state = "ready", updatedAt = now))
            }
            else -> match.id
        }
        JSONObject().put("club_key", clubKey).put("tournament_id", tournamentId).put("tournament_match_id", matchId)
    }

    /**
     * Runs [block] as one database transaction, one edit at a time, so a bracket edit reads and
     * writes a consistent bracket.
     */
    suspend fun <T> withTransaction(block: suspend () -> T): T =
        runLockedBlock(mutex) { database.withTransaction { block() } }
}
