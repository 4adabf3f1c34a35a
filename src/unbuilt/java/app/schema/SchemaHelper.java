package app.schema;

import c1.c_2;
import com.mivivex.snooker.data.local.MiviVexDatabase_Impl;
import app.stack.b_2;
import z0.a_2;
import z0.d_2;
import z0.e_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Holds a cursor position and a source whose type depends on the constructor: a SchemaStep array,
 * the database, or an ArrayList. hasNext casts source to List, so it requires the ArrayList
 * constructor.
 */
public final class SchemaHelper {
    public int position;
    public final Object source;

    /**
     * The array is stored as given, and the caller chooses the starting position.
     */
    public SchemaHelper(int position, SchemaStep[] steps) {
        this.position = position;
        this.source = steps;
    }

    // Creates every table and index of the database and records the schema identity hash.
    public static void createAllTables(c_2 db) {
        // IF NOT EXISTS makes each statement a no-op when the table or index already exists. It
        // never alters an existing table whose columns differ from this definition.
        db.g("CREATE TABLE IF NOT EXISTS `players` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `imageUri` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `archived` INTEGER NOT NULL, `totalMatches` INTEGER NOT NULL, `wins` INTEGER NOT NULL, `losses` INTEGER NOT NULL, `draws` INTEGER NOT NULL, `tournamentsPlayed` INTEGER NOT NULL, `tournamentsWon` INTEGER NOT NULL, `nameKey` TEXT NOT NULL, `memberNumber` INTEGER, `venueId` TEXT)");
        // No two players may share a nameKey, so inserting a duplicate key fails.
        db.g("CREATE UNIQUE INDEX IF NOT EXISTS `index_players_nameKey` ON `players` (`nameKey`)");
        // Both columns are nullable, and SQLite treats NULLs as distinct in a unique index. Only
        // rows with both venueId and memberNumber set are held unique as a pair.
        db.g("CREATE UNIQUE INDEX IF NOT EXISTS `index_players_venueId_memberNumber` ON `players` (`venueId`, `memberNumber`)");
        // The player and tournament id columns have no REFERENCES clause, so the database does not
        // check that the referenced rows exist.
        db.g("CREATE TABLE IF NOT EXISTS `matches` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `player1Id` INTEGER NOT NULL, `player2Id` INTEGER NOT NULL, `player1Score` INTEGER NOT NULL, `player2Score` INTEGER NOT NULL, `startedAt` INTEGER NOT NULL, `endedAt` INTEGER, `durationSeconds` INTEGER NOT NULL, `winnerPlayerId` INTEGER, `isDraw` INTEGER NOT NULL, `player1HighestBreak` INTEGER NOT NULL, `player2HighestBreak` INTEGER NOT NULL, `matchHighestBreak` INTEGER NOT NULL, `breakHistorySummary` TEXT, `matchType` TEXT NOT NULL, `tournamentId` INTEGER, `tournamentRound` INTEGER, `tableSize` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `frameId` TEXT)");
        // frameId is nullable, so any number of matches may have no frameId, but each non-null
        // frameId appears at most once.
        db.g("CREATE UNIQUE INDEX IF NOT EXISTS `index_matches_frameId` ON `matches` (`frameId`)");
        // The DEFAULT on finalSetsTotal must also appear in the expected column definition in
        // validateSchema, written as the same SQL text.
        db.g("CREATE TABLE IF NOT EXISTS `tournaments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `status` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `championPlayerId` INTEGER, `totalRounds` INTEGER NOT NULL, `playerCount` INTEGER NOT NULL, `setsTotal` INTEGER NOT NULL, `setsToWin` INTEGER NOT NULL, `finalSetsTotal` INTEGER NOT NULL DEFAULT 0, `clubKey` TEXT)");
        // The four DEFAULT clauses here must match the expected defaults "0", "0", "0" and "''" in
        // validateSchema character for character.
        db.g("CREATE TABLE IF NOT EXISTS `tournament_matches` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tournamentId` INTEGER NOT NULL, `roundNumber` INTEGER NOT NULL, `bracketPosition` INTEGER NOT NULL, `player1Id` INTEGER, `player2Id` INTEGER, `winnerPlayerId` INTEGER, `linkedMatchId` INTEGER, `state` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `player1Frames` INTEGER NOT NULL DEFAULT 0, `player2Frames` INTEGER NOT NULL DEFAULT 0, `framesToWin` INTEGER NOT NULL DEFAULT 0, `completedFrameIds` TEXT NOT NULL DEFAULT '', `pausedSession` TEXT, `pausedRuntime` TEXT)");
        // Unlike the other tables, id has no AUTOINCREMENT, so the caller must supply it on
        // insert.
        db.g("CREATE TABLE IF NOT EXISTS `live_match_snapshot` (`id` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `player1Id` INTEGER, `player2Id` INTEGER, `player1Name` TEXT, `player2Name` TEXT, `player1Score` INTEGER NOT NULL, `player2Score` INTEGER NOT NULL, `activePlayerNumber` INTEGER, `currentBreakPlayer1` INTEGER NOT NULL, `currentBreakPlayer2` INTEGER NOT NULL, `highestBreakPlayer1` INTEGER NOT NULL, `highestBreakPlayer2` INTEGER NOT NULL, `highestBreakInMatch` INTEGER NOT NULL, `redsRemaining` INTEGER NOT NULL, `yellowVisible` INTEGER NOT NULL, `greenVisible` INTEGER NOT NULL, `brownVisible` INTEGER NOT NULL, `blueVisible` INTEGER NOT NULL, `pinkVisible` INTEGER NOT NULL, `blackVisible` INTEGER NOT NULL, `tournamentId` INTEGER, `tournamentRound` INTEGER, `tournamentMatchId` INTEGER, `elapsedSeconds` INTEGER NOT NULL, `queueCount` INTEGER NOT NULL, `pointsLeftTo147` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `frameId` TEXT, PRIMARY KEY(`id`))");
        // The schema hash is written only after every table and index statement above.
        db.g("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42 however often this runs. The stored hash
        // identifies this exact set of statements, so changing any statement without changing it
        // leaves a hash that describes a different schema.
        db.g("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6ee09da8c1ef85d8ddb88a256b28ea31')");
    }

    // Compares each table found in the database with its expected definition; stops at the first mismatch.
    public static b_2 validateSchema(c_2 db) {
        HashMap playersColumns = new HashMap(15);
        playersColumns.put("id", new a_2("id", "INTEGER", true, 1, null, 1));
        playersColumns.put("name", new a_2("name", "TEXT", true, 0, null, 1));
        playersColumns.put("imageUri", new a_2("imageUri", "TEXT", false, 0, null, 1));
        playersColumns.put("createdAt", new a_2("createdAt", "INTEGER", true, 0, null, 1));
        playersColumns.put("updatedAt", new a_2("updatedAt", "INTEGER", true, 0, null, 1));
        playersColumns.put("archived", new a_2("archived", "INTEGER", true, 0, null, 1));
        playersColumns.put("totalMatches", new a_2("totalMatches", "INTEGER", true, 0, null, 1));
        playersColumns.put("wins", new a_2("wins", "INTEGER", true, 0, null, 1));
        playersColumns.put("losses", new a_2("losses", "INTEGER", true, 0, null, 1));
        playersColumns.put("draws", new a_2("draws", "INTEGER", true, 0, null, 1));
        playersColumns.put("tournamentsPlayed", new a_2("tournamentsPlayed", "INTEGER", true, 0, null, 1));
        playersColumns.put("tournamentsWon", new a_2("tournamentsWon", "INTEGER", true, 0, null, 1));
        playersColumns.put("nameKey", new a_2("nameKey", "TEXT", true, 0, null, 1));
        playersColumns.put("memberNumber", new a_2("memberNumber", "INTEGER", false, 0, null, 1));
        playersColumns.put("venueId", new a_2("venueId", "TEXT", false, 0, null, 1));
        // No table declares REFERENCES, so every expected foreign key set is empty. Adding a
        // foreign key to a CREATE statement requires adding it here too.
        HashSet playersForeignKeys = new HashSet(0);
        // Each expected index must mirror a CREATE INDEX above: the same name, the unique flag,
        // the column order and an "ASC" order per column.
        HashSet playersIndices = new HashSet(2);
        playersIndices.add(new d_2("index_players_nameKey", true, Arrays.asList("nameKey"), Arrays.asList("ASC")));
        playersIndices.add(new d_2("index_players_venueId_memberNumber", true, Arrays.asList("venueId", "memberNumber"), Arrays.asList("ASC", "ASC")));
        e_2 playersExpected = new e_2("players", playersColumns, playersForeignKeys, playersIndices);
        // The found definition is read from the live database by table name. Comparing with equals
        // makes map and set order irrelevant, but every column, default, key and index must agree.
        e_2 playersFound = e_2.a(db, "players");
        if (!playersExpected.equals(playersFound)) {
            // The failure message names the table and its entity class, then prints the expected
            // and found definitions for comparison.
            return new b_2(false, "players(com.mivivex.snooker.data.model.Player).\n Expected:\n" + playersExpected + "\n Found:\n" + playersFound);
        }
        // The column entries here must stay in step with the matches CREATE statement, including
        // which columns are nullable.
        HashMap matchesColumns = new HashMap(20);
        matchesColumns.put("id", new a_2("id", "INTEGER", true, 1, null, 1));
        matchesColumns.put("player1Id", new a_2("player1Id", "INTEGER", true, 0, null, 1));
        matchesColumns.put("player2Id", new a_2("player2Id", "INTEGER", true, 0, null, 1));
        matchesColumns.put("player1Score", new a_2("player1Score", "INTEGER", true, 0, null, 1));
        matchesColumns.put("player2Score", new a_2("player2Score", "INTEGER", true, 0, null, 1));
        matchesColumns.put("startedAt", new a_2("startedAt", "INTEGER", true, 0, null, 1));
        matchesColumns.put("endedAt", new a_2("endedAt", "INTEGER", false, 0, null, 1));
        matchesColumns.put("durationSeconds", new a_2("durationSeconds", "INTEGER", true, 0, null, 1));
        matchesColumns.put("winnerPlayerId", new a_2("winnerPlayerId", "INTEGER", false, 0, null, 1));
        matchesColumns.put("isDraw", new a_2("isDraw", "INTEGER", true, 0, null, 1));
        matchesColumns.put("player1HighestBreak", new a_2("player1HighestBreak", "INTEGER", true, 0, null, 1));
        matchesColumns.put("player2HighestBreak", new a_2("player2HighestBreak", "INTEGER", true, 0, null, 1));
        matchesColumns.put("matchHighestBreak", new a_2("matchHighestBreak", "INTEGER", true, 0, null, 1));
        matchesColumns.put("breakHistorySummary", new a_2("breakHistorySummary", "TEXT", false, 0, null, 1));
        matchesColumns.put("matchType", new a_2("matchType", "TEXT", true, 0, null, 1));
        matchesColumns.put("tournamentId", new a_2("tournamentId", "INTEGER", false, 0, null, 1));
        matchesColumns.put("tournamentRound", new a_2("tournamentRound", "INTEGER", false, 0, null, 1));
        matchesColumns.put("tableSize", new a_2("tableSize", "TEXT", true, 0, null, 1));
        matchesColumns.put("updatedAt", new a_2("updatedAt", "INTEGER", true, 0, null, 1));
        matchesColumns.put("frameId", new a_2("frameId", "TEXT", false, 0, null, 1));
        HashSet matchesForeignKeys = new HashSet(0);
        HashSet matchesIndices = new HashSet(1);
        matchesIndices.add(new d_2("index_matches_frameId", true, Arrays.asList("frameId"), Arrays.asList("ASC")));
        e_2 matchesExpected = new e_2("matches", matchesColumns, matchesForeignKeys, matchesIndices);
        e_2 matchesFound = e_2.a(db, "matches");
        if (!matchesExpected.equals(matchesFound)) {
            return new b_2(false, "matches(com.mivivex.snooker.data.model.Match).\n Expected:\n" + matchesExpected + "\n Found:\n" + matchesFound);
        }
        HashMap tournamentsColumns = new HashMap(12);
        tournamentsColumns.put("id", new a_2("id", "INTEGER", true, 1, null, 1));
        tournamentsColumns.put("name", new a_2("name", "TEXT", true, 0, null, 1));
        tournamentsColumns.put("status", new a_2("status", "TEXT", true, 0, null, 1));
        tournamentsColumns.put("createdAt", new a_2("createdAt", "INTEGER", true, 0, null, 1));
        tournamentsColumns.put("updatedAt", new a_2("updatedAt", "INTEGER", true, 0, null, 1));
        tournamentsColumns.put("championPlayerId", new a_2("championPlayerId", "INTEGER", false, 0, null, 1));
        tournamentsColumns.put("totalRounds", new a_2("totalRounds", "INTEGER", true, 0, null, 1));
        tournamentsColumns.put("playerCount", new a_2("playerCount", "INTEGER", true, 0, null, 1));
        tournamentsColumns.put("setsTotal", new a_2("setsTotal", "INTEGER", true, 0, null, 1));
        tournamentsColumns.put("setsToWin", new a_2("setsToWin", "INTEGER", true, 0, null, 1));
        // The default is the SQL literal as text, so "0" matches DEFAULT 0 in the CREATE
        // statement.
        tournamentsColumns.put("finalSetsTotal", new a_2("finalSetsTotal", "INTEGER", true, 0, "0", 1));
        tournamentsColumns.put("clubKey", new a_2("clubKey", "TEXT", false, 0, null, 1));
        HashSet tournamentsForeignKeys = new HashSet(0);
        HashSet tournamentsIndices = new HashSet(0);
        e_2 tournamentsExpected = new e_2("tournaments", tournamentsColumns, tournamentsForeignKeys, tournamentsIndices);
        e_2 tournamentsFound = e_2.a(db, "tournaments");
        if (!tournamentsExpected.equals(tournamentsFound)) {
            return new b_2(false, "tournaments(com.mivivex.snooker.data.model.Tournament).\n Expected:\n" + tournamentsExpected + "\n Found:\n" + tournamentsFound);
        }
        HashMap tournamentMatchesColumns = new HashMap(17);
        tournamentMatchesColumns.put("id", new a_2("id", "INTEGER", true, 1, null, 1));
        tournamentMatchesColumns.put("tournamentId", new a_2("tournamentId", "INTEGER", true, 0, null, 1));
        tournamentMatchesColumns.put("roundNumber", new a_2("roundNumber", "INTEGER", true, 0, null, 1));
        tournamentMatchesColumns.put("bracketPosition", new a_2("bracketPosition", "INTEGER", true, 0, null, 1));
        tournamentMatchesColumns.put("player1Id", new a_2("player1Id", "INTEGER", false, 0, null, 1));
        tournamentMatchesColumns.put("player2Id", new a_2("player2Id", "INTEGER", false, 0, null, 1));
        tournamentMatchesColumns.put("winnerPlayerId", new a_2("winnerPlayerId", "INTEGER", false, 0, null, 1));
        tournamentMatchesColumns.put("linkedMatchId", new a_2("linkedMatchId", "INTEGER", false, 0, null, 1));
        tournamentMatchesColumns.put("state", new a_2("state", "TEXT", true, 0, null, 1));
        tournamentMatchesColumns.put("createdAt", new a_2("createdAt", "INTEGER", true, 0, null, 1));
        tournamentMatchesColumns.put("updatedAt", new a_2("updatedAt", "INTEGER", true, 0, null, 1));
        tournamentMatchesColumns.put("player1Frames", new a_2("player1Frames", "INTEGER", true, 0, "0", 1));
        tournamentMatchesColumns.put("player2Frames", new a_2("player2Frames", "INTEGER", true, 0, "0", 1));
        tournamentMatchesColumns.put("framesToWin", new a_2("framesToWin", "INTEGER", true, 0, "0", 1));
        // The two quote characters are part of the expected text because the CREATE statement
        // writes DEFAULT ''.
        tournamentMatchesColumns.put("completedFrameIds", new a_2("completedFrameIds", "TEXT", true, 0, "''", 1));
        tournamentMatchesColumns.put("pausedSession", new a_2("pausedSession", "TEXT", false, 0, null, 1));
        tournamentMatchesColumns.put("pausedRuntime", new a_2("pausedRuntime", "TEXT", false, 0, null, 1));
        HashSet tournamentMatchesForeignKeys = new HashSet(0);
        HashSet tournamentMatchesIndices = new HashSet(0);
        e_2 tournamentMatchesExpected = new e_2("tournament_matches", tournamentMatchesColumns, tournamentMatchesForeignKeys, tournamentMatchesIndices);
        e_2 tournamentMatchesFound = e_2.a(db, "tournament_matches");
        if (!tournamentMatchesExpected.equals(tournamentMatchesFound)) {
            return new b_2(false, "tournament_matches(com.mivivex.snooker.data.model.TournamentMatch).\n Expected:\n" + tournamentMatchesExpected + "\n Found:\n" + tournamentMatchesFound);
        }
        HashMap snapshotColumns = new HashMap(29);
        // id is described the same way as the AUTOINCREMENT primary keys of the other tables.
        snapshotColumns.put("id", new a_2("id", "INTEGER", true, 1, null, 1));
        snapshotColumns.put("isActive", new a_2("isActive", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("player1Id", new a_2("player1Id", "INTEGER", false, 0, null, 1));
        snapshotColumns.put("player2Id", new a_2("player2Id", "INTEGER", false, 0, null, 1));
        snapshotColumns.put("player1Name", new a_2("player1Name", "TEXT", false, 0, null, 1));
        snapshotColumns.put("player2Name", new a_2("player2Name", "TEXT", false, 0, null, 1));
        snapshotColumns.put("player1Score", new a_2("player1Score", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("player2Score", new a_2("player2Score", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("activePlayerNumber", new a_2("activePlayerNumber", "INTEGER", false, 0, null, 1));
        snapshotColumns.put("currentBreakPlayer1", new a_2("currentBreakPlayer1", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("currentBreakPlayer2", new a_2("currentBreakPlayer2", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("highestBreakPlayer1", new a_2("highestBreakPlayer1", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("highestBreakPlayer2", new a_2("highestBreakPlayer2", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("highestBreakInMatch", new a_2("highestBreakInMatch", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("redsRemaining", new a_2("redsRemaining", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("yellowVisible", new a_2("yellowVisible", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("greenVisible", new a_2("greenVisible", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("brownVisible", new a_2("brownVisible", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("blueVisible", new a_2("blueVisible", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("pinkVisible", new a_2("pinkVisible", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("blackVisible", new a_2("blackVisible", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("tournamentId", new a_2("tournamentId", "INTEGER", false, 0, null, 1));
        snapshotColumns.put("tournamentRound", new a_2("tournamentRound", "INTEGER", false, 0, null, 1));
        snapshotColumns.put("tournamentMatchId", new a_2("tournamentMatchId", "INTEGER", false, 0, null, 1));
        snapshotColumns.put("elapsedSeconds", new a_2("elapsedSeconds", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("queueCount", new a_2("queueCount", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("pointsLeftTo147", new a_2("pointsLeftTo147", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("updatedAt", new a_2("updatedAt", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("frameId", new a_2("frameId", "TEXT", false, 0, null, 1));
        HashSet snapshotForeignKeys = new HashSet(0);
        HashSet snapshotIndices = new HashSet(0);
        e_2 snapshotExpected = new e_2("live_match_snapshot", snapshotColumns, snapshotForeignKeys, snapshotIndices);
        e_2 snapshotFound = e_2.a(db, "live_match_snapshot");
        if (!snapshotExpected.equals(snapshotFound)) {
            return new b_2(false, "live_match_snapshot(com.mivivex.snooker.data.model.LiveMatchSnapshot).\n Expected:\n" + snapshotExpected + "\n Found:\n" + snapshotFound);
        }
        // The result is reached only when all five tables match, and then it carries no message.
        return new b_2(true, null);
    }

    public final boolean hasNext() {
        // An empty list gives false at once. Nothing in this class advances position.
        return this.position < ((List) this.source).size();
    }

    /**
     * With this constructor source is the database, not a List, so hasNext cannot be used. The
     * position starts at 9 rather than 0.
     */
    public SchemaHelper(MiviVexDatabase_Impl database) {
        this.source = database;
        this.position = 9;
    }

    /**
     * position keeps its default of 0, so iteration starts at the first element.
     */
    public SchemaHelper(ArrayList list) {
        this.source = list;
    }
}
