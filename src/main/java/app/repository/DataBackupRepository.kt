/*
 * Turns the database into a JSON backup and reads one back into typed lists. Export picks the
 * lists to load from the payload type. buildJson wraps them with metadata under snake_case
 * top-level keys and writes each row with one writer per model. Parse reverses this with the
 * matching readers, and the import methods write the parsed lists to the database. Each writer and
 * reader pair in the companion must use the same keys. A reader calls get* for required fields, so
 * a backup that lacks one of them fails with a JSONException instead of loading partly.
 */
package app.repository

import androidx.room.withTransaction
import com.mivivex.snooker.data.local.MiviVexDatabase
import com.mivivex.snooker.data.model.Match
import com.mivivex.snooker.data.model.Player
import com.mivivex.snooker.data.model.Tournament
import com.mivivex.snooker.data.model.TournamentMatch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Backups of the database as JSON: players, matches, and tournaments with their brackets. Each
 * row is written under its column names.
 */
class DataBackupRepository(val database: MiviVexDatabase) {

    /** The lists that a backup of [type] holds; the others stay empty. */
    suspend fun export(type: BackupPayloadType): BackupExportData {
        // The two flags and the FULL check pick the lists. PLAYERS loads only players, TOURNAMENTS
        // loads only tournaments and their bracket matches, and FULL loads all four, so plain
        // matches appear only in a full backup.
        val withPlayers = type != BackupPayloadType.TOURNAMENTS
        val withTournaments = type != BackupPayloadType.PLAYERS
        return BackupExportData(
            if (withPlayers) database.playerDao().loadPlayers() else emptyList<Player>(),
            if (type == BackupPayloadType.FULL) database.matchDao().getAllMatches() else emptyList<Match>(),
            if (withTournaments) database.tournamentDao().loadTournaments() else emptyList<Tournament>(),
            if (withTournaments) database.tournamentMatchDao().loadAllMatches() else emptyList<TournamentMatch>(),
        )
    }

    /**
     * Each list element is cast to its model type, so data must hold the lists export returns;
     * anything else throws ClassCastException. exported_at is the current time in epoch
     * milliseconds.
     */
    fun buildJson(type: BackupPayloadType, data: BackupExportData, appVersion: String): String =
        JSONObject()
            .put("payload_type", type.rawValue)
            .put("schema_version", SCHEMA_VERSION)
            .put("app_version", appVersion)
            .put("exported_at", System.currentTimeMillis())
            .put("players", JSONArray(data.players.map { playerJson(it as Player) }))
            .put("matches", JSONArray(data.matches.map { matchJson(it as Match) }))
            .put("tournaments", JSONArray(data.tournaments.map { tournamentJson(it as Tournament) }))
            .put("tournament_matches", JSONArray(data.tournamentMatches.map { tournamentMatchJson(it as TournamentMatch) }))
            .toString()

    /** Reads a backup made by [buildJson]; a missing list reads as empty. */
    fun parse(payload: String): BackupImportData {
        // The JSONObject constructor throws JSONException when the text is not a JSON object.
        // schema_version falls back to SCHEMA_VERSION when absent, and nothing here compares it.
        val json = JSONObject(payload)
        return BackupImportData(
            BackupPayloadType.fromRaw(json.optString("payload_type")),
            json.optInt("schema_version", SCHEMA_VERSION),
            json.rows("players").map(::player),
            json.rows("matches").map(::match),
            json.rows("tournaments").map(::tournament),
            json.rows("tournament_matches").map(::tournamentMatch),
        )
    }

    /** Returns the number of players imported. */
    @Suppress("UNCHECKED_CAST")
    suspend fun importPlayers(parsed: BackupImportData): Int {
        // The whole list goes to ImportPlayersBackup inside one Room transaction, so a failure
        // part-way rolls every player write back. The count returned is the parsed list size, not
        // a count of changed rows.
        val players = parsed.players as List<Player>
        database.withTransaction { ImportPlayersBackup(this, players).run() }
        return players.size
    }

    /** Matches keep their ids; a stored match with the same id or frameId is replaced. */
    @Suppress("UNCHECKED_CAST")
    suspend fun importMatches(parsed: BackupImportData): Int {
        val matches = parsed.matches as List<Match>
        // An empty list skips the DAO call altogether. There is no surrounding transaction here;
        // insertMatches runs its own.
        if (matches.isNotEmpty()) database.matchDao().insertMatches(matches)
        return matches.size
    }

    /** Returns the number of tournaments and of bracket matches imported. */
    @Suppress("UNCHECKED_CAST")
    suspend fun importTournaments(parsed: BackupImportData): Pair<Int, Int> {
        val tournaments = parsed.tournaments as List<Tournament>
        // The bracket rows and tournaments are handed to FilterMatchesByTournaments in one
        // transaction. Its result becomes the second number of the pair, while the first number is
        // simply the parsed tournament count.
        val matches = database.withTransaction {
            FilterMatchesByTournaments(this, parsed.tournamentMatches as List<TournamentMatch>, tournaments).run()
        }
        return tournaments.size to matches
    }

    private companion object {
        /**
         * Written into every backup, and used by parse when a backup carries no schema_version.
         */
        const val SCHEMA_VERSION = 9

        /**
         * A missing or non-array entry gives an empty list, which is how parse treats absent
         * sections. An element that is not an object makes getJSONObject throw.
         */
        fun JSONObject.rows(name: String): List<JSONObject> {
            val array = optJSONArray(name) ?: return emptyList()
            return (0 until array.length()).map { array.getJSONObject(it) }
        }

        /**
         * isNull is true both for a missing key and for a JSON null, so either one reads as Kotlin
         * null. The same holds for the Int and String variants below.
         */
        fun JSONObject.longOrNull(name: String): Long? = if (isNull(name)) null else getLong(name)

        fun JSONObject.intOrNull(name: String): Int? = if (isNull(name)) null else getInt(name)

        fun JSONObject.stringOrNull(name: String): String? = if (isNull(name)) null else getString(name)

        /**
         * Maps Kotlin null to JSONObject.NULL. JSONObject.put with a null value removes the key,
         * while NULL keeps the key present so the reader sees an explicit null.
         */
        fun Any?.orNull(): Any = this ?: JSONObject.NULL

        /**
         * The key names here must match those read in player(). Optional fields go through orNull
         * so they round-trip as null.
         */
        fun playerJson(p: Player) = JSONObject()
            .put("id", p.id).put("name", p.name).put("imageUri", p.imageUri.orNull())
            .put("createdAt", p.createdAt).put("updatedAt", p.updatedAt).put("archived", p.archived)
            .put("totalMatches", p.totalMatches).put("wins", p.wins).put("losses", p.losses).put("draws", p.draws)
            .put("tournamentsPlayed", p.tournamentsPlayed).put("tournamentsWon", p.tournamentsWon)
            .put("nameKey", p.nameKey).put("memberNumber", p.memberNumber.orNull()).put("venueId", p.venueId.orNull())

        /**
         * Arguments follow the Player constructor's order. nameKey uses optString, so a row
         * without it still loads. The optional fields use the null-aware helpers.
         */
        fun player(o: JSONObject) = Player(
            o.getLong("id"), o.getString("name"), o.stringOrNull("imageUri"), o.getLong("createdAt"), o.getLong("updatedAt"),
            o.getBoolean("archived"), o.getInt("totalMatches"), o.getInt("wins"), o.getInt("losses"), o.getInt("draws"),
            o.getInt("tournamentsPlayed"), o.getInt("tournamentsWon"), o.optString("nameKey"), o.longOrNull("memberNumber"),
            o.stringOrNull("venueId"),
        )

        /**
         * Optional fields such as endedAt, winnerPlayerId, tournamentId and frameId are written as
         * JSON null when unset.
         */
        fun matchJson(m: Match) = JSONObject()
            .put("id", m.id).put("player1Id", m.player1Id).put("player2Id", m.player2Id)
            .put("player1Score", m.player1Score).put("player2Score", m.player2Score)
            .put("startedAt", m.startedAt).put("endedAt", m.endedAt.orNull()).put("durationSeconds", m.durationSeconds)
            .put("winnerPlayerId", m.winnerPlayerId.orNull()).put("isDraw", m.isDraw)
            .put("player1HighestBreak", m.player1HighestBreak).put("player2HighestBreak", m.player2HighestBreak)
            .put("matchHighestBreak", m.matchHighestBreak).put("breakHistorySummary", m.breakHistorySummary.orNull())
            .put("matchType", m.matchType).put("tournamentId", m.tournamentId.orNull())
            .put("tournamentRound", m.tournamentRound.orNull()).put("tableSize", m.tableSize)
            .put("updatedAt", m.updatedAt).put("frameId", m.frameId.orNull())

        /**
         * tournamentRound goes through intOrNull and the optional ids through longOrNull.
         * Everything else is required and throws when missing.
         */
        fun match(o: JSONObject) = Match(
            o.getLong("id"), o.getLong("player1Id"), o.getLong("player2Id"), o.getInt("player1Score"), o.getInt("player2Score"),
            o.getLong("startedAt"), o.longOrNull("endedAt"), o.getLong("durationSeconds"), o.longOrNull("winnerPlayerId"),
            o.getBoolean("isDraw"), o.getInt("player1HighestBreak"), o.getInt("player2HighestBreak"), o.getInt("matchHighestBreak"),
            o.stringOrNull("breakHistorySummary"), o.getString("matchType"), o.longOrNull("tournamentId"),
            o.intOrNull("tournamentRound"), o.getString("tableSize"), o.getLong("updatedAt"), o.stringOrNull("frameId"),
        )

        fun tournamentJson(t: Tournament) = JSONObject()
            .put("id", t.id).put("name", t.name).put("status", t.status).put("createdAt", t.createdAt)
            .put("updatedAt", t.updatedAt).put("championPlayerId", t.championPlayerId.orNull())
            .put("totalRounds", t.totalRounds).put("playerCount", t.playerCount).put("setsTotal", t.setsTotal)
            .put("setsToWin", t.setsToWin).put("finalSetsTotal", t.finalSetsTotal).put("clubKey", t.clubKey.orNull())

        /**
         * finalSetsTotal uses optInt, so a tournament row without it reads as 0 instead of
         * failing.
         */
        fun tournament(o: JSONObject) = Tournament(
            o.getLong("id"), o.getString("name"), o.getString("status"), o.getLong("createdAt"), o.getLong("updatedAt"),
            o.longOrNull("championPlayerId"), o.getInt("totalRounds"), o.getInt("playerCount"), o.getInt("setsTotal"),
            o.getInt("setsToWin"), o.optInt("finalSetsTotal"), o.stringOrNull("clubKey"),
        )

        /**
         * The keys written here are those tournamentMatch() reads, including the two paused-state
         * strings, which may be null.
         */
        fun tournamentMatchJson(m: TournamentMatch) = JSONObject()
            .put("id", m.id).put("tournamentId", m.tournamentId).put("roundNumber", m.roundNumber)
            .put("bracketPosition", m.bracketPosition).put("player1Id", m.player1Id.orNull())
            .put("player2Id", m.player2Id.orNull()).put("winnerPlayerId", m.winnerPlayerId.orNull())
            .put("linkedMatchId", m.linkedMatchId.orNull()).put("state", m.state).put("createdAt", m.createdAt)
            .put("updatedAt", m.updatedAt).put("player1Frames", m.player1Frames).put("player2Frames", m.player2Frames)
            .put("framesToWin", m.framesToWin).put("completedFrameIds", m.completedFrameIds)
            .put("pausedSession", m.pausedSession.orNull()).put("pausedRuntime", m.pausedRuntime.orNull())

        /**
         * The frame counters and framesToWin read as 0 and completedFrameIds reads through
         * optString when missing. The paused fields stay null unless a string is present.
         */
        fun tournamentMatch(o: JSONObject) = TournamentMatch(
            o.getLong("id"), o.getLong("tournamentId"), o.getInt("roundNumber"), o.getInt("bracketPosition"),
            o.longOrNull("player1Id"), o.longOrNull("player2Id"), o.longOrNull("winnerPlayerId"), o.longOrNull("linkedMatchId"),
            o.getString("state"), o.getLong("createdAt"), o.getLong("updatedAt"), o.optInt("player1Frames"),
            o.optInt("player2Frames"), o.optInt("framesToWin"), o.optString("completedFrameIds"),
            o.stringOrNull("pausedSession"), o.stringOrNull("pausedRuntime"),
        )
    }
}
