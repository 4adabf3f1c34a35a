/*
 * Describes to Room the five tables of a snooker scoring database: how to create them, how to drop
 * them, and what shape each must have when an existing file is opened. Room's open helper drives
 * the calls: createAllTables on a fresh file, onPreMigrate before migrations, onValidateSchema to
 * compare the stored schema with the definitions here, and onOpen once the connection is usable.
 * The CREATE statements and the TableInfo expectations describe the same schema twice. A column,
 * default or index changed in one place must be changed the same way in the other, or validation
 * fails. The source field holds whatever the chosen constructor was given, and hasNext and onOpen
 * each cast it to a different type.
 */
package app.schema;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.mivivex.snooker.data.local.MiviVexDatabase_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Room open-helper delegate whose schema version is the constructor's argument to super; the
 * database-backed instance passes 9.
 */
public final class SchemaHelper extends RoomOpenHelper.Delegate {
    /**
     * Public and mutable; hasNext compares it with the size of source. Only the first and the
     * database constructors set it, and the list constructor leaves it at 0.
     */
    public int position;
    /**
     * Holds an Object array, a list or the database instance, depending on the constructor. onOpen
     * needs the database and hasNext needs a List, so each works only on an instance built with
     * the matching argument.
     */
    public final Object source;

    /**
     * Uses position both as the Room schema version passed to super and as the starting value of
     * the position field.
     */
    public SchemaHelper(int position, Object[] steps) {
        super(position);
        this.position = position;
        this.source = steps;
    }

    // Creates every table and index of the database and records the schema identity hash.
    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row, at the cost of the
        // sqlite_sequence bookkeeping table. IF NOT EXISTS makes this a no-op on a file that
        // already has the table, so it never alters an existing table's columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `players` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `imageUri` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `archived` INTEGER NOT NULL, `totalMatches` INTEGER NOT NULL, `wins` INTEGER NOT NULL, `losses` INTEGER NOT NULL, `draws` INTEGER NOT NULL, `tournamentsPlayed` INTEGER NOT NULL, `tournamentsWon` INTEGER NOT NULL, `nameKey` TEXT NOT NULL, `memberNumber` INTEGER, `venueId` TEXT)");
        // The index is unique over a NOT NULL column, so inserting a second player with the same
        // nameKey fails with a constraint error.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_players_nameKey` ON `players` (`nameKey`)");
        // Both columns are nullable, and SQLite treats NULLs as distinct in a unique index, so any
        // number of players with a null venueId or memberNumber may coexist. Only two rows with
        // the same non-null pair, for example venue "A" and number 7, collide.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_players_venueId_memberNumber` ON `players` (`venueId`, `memberNumber`)");
        // The player and tournament ids are plain integers with no REFERENCES clause, so the
        // database does not check that they point at existing rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `matches` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `player1Id` INTEGER NOT NULL, `player2Id` INTEGER NOT NULL, `player1Score` INTEGER NOT NULL, `player2Score` INTEGER NOT NULL, `startedAt` INTEGER NOT NULL, `endedAt` INTEGER, `durationSeconds` INTEGER NOT NULL, `winnerPlayerId` INTEGER, `isDraw` INTEGER NOT NULL, `player1HighestBreak` INTEGER NOT NULL, `player2HighestBreak` INTEGER NOT NULL, `matchHighestBreak` INTEGER NOT NULL, `breakHistorySummary` TEXT, `matchType` TEXT NOT NULL, `tournamentId` INTEGER, `tournamentRound` INTEGER, `tableSize` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `frameId` TEXT)");
        // frameId is nullable, so many matches without a frame id are allowed, while a repeated
        // non-null frameId is rejected.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_matches_frameId` ON `matches` (`frameId`)");
        // finalSetsTotal carries DEFAULT 0, which lets rows inserted without that column still
        // satisfy NOT NULL; the validator expects the same default text "0".
        db.execSQL("CREATE TABLE IF NOT EXISTS `tournaments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `status` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `championPlayerId` INTEGER, `totalRounds` INTEGER NOT NULL, `playerCount` INTEGER NOT NULL, `setsTotal` INTEGER NOT NULL, `setsToWin` INTEGER NOT NULL, `finalSetsTotal` INTEGER NOT NULL DEFAULT 0, `clubKey` TEXT)");
        // The four DEFAULT clauses here (three zeros and an empty string) are mirrored in the
        // expected columns in onValidateSchema. completedFrameIds defaults to an empty string
        // rather than NULL because it is NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tournament_matches` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tournamentId` INTEGER NOT NULL, `roundNumber` INTEGER NOT NULL, `bracketPosition` INTEGER NOT NULL, `player1Id` INTEGER, `player2Id` INTEGER, `winnerPlayerId` INTEGER, `linkedMatchId` INTEGER, `state` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `player1Frames` INTEGER NOT NULL DEFAULT 0, `player2Frames` INTEGER NOT NULL DEFAULT 0, `framesToWin` INTEGER NOT NULL DEFAULT 0, `completedFrameIds` TEXT NOT NULL DEFAULT '', `pausedSession` TEXT, `pausedRuntime` TEXT)");
        // Unlike the other tables, id has no AUTOINCREMENT and is declared through a table-level
        // PRIMARY KEY clause. The validator still expects id at primary-key position 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS `live_match_snapshot` (`id` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `player1Id` INTEGER, `player2Id` INTEGER, `player1Name` TEXT, `player2Name` TEXT, `player1Score` INTEGER NOT NULL, `player2Score` INTEGER NOT NULL, `activePlayerNumber` INTEGER, `currentBreakPlayer1` INTEGER NOT NULL, `currentBreakPlayer2` INTEGER NOT NULL, `highestBreakPlayer1` INTEGER NOT NULL, `highestBreakPlayer2` INTEGER NOT NULL, `highestBreakInMatch` INTEGER NOT NULL, `redsRemaining` INTEGER NOT NULL, `yellowVisible` INTEGER NOT NULL, `greenVisible` INTEGER NOT NULL, `brownVisible` INTEGER NOT NULL, `blueVisible` INTEGER NOT NULL, `pinkVisible` INTEGER NOT NULL, `blackVisible` INTEGER NOT NULL, `tournamentId` INTEGER, `tournamentRound` INTEGER, `tournamentMatchId` INTEGER, `elapsedSeconds` INTEGER NOT NULL, `queueCount` INTEGER NOT NULL, `pointsLeftTo147` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `frameId` TEXT, PRIMARY KEY(`id`))");
        // Room's bookkeeping table; IF NOT EXISTS lets this succeed when createAllTables reruns
        // after dropAllTables, which leaves the table in place.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the single row at that id, so recreating the schema
        // replaces the stored hash instead of adding a second row. Room compares this stored hash
        // with the one its open helper expects when the file is opened.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6ee09da8c1ef85d8ddb88a256b28ea31')");
    }

    // Compares each table found in the database with its expected definition; stops at the first mismatch.
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The capacity matches the 15 columns put below. Each Column gives the name, the declared
        // type, whether NOT NULL is required, the primary-key position (1 for id, 0 for the rest)
        // and the expected default text, which is null where the CREATE statement has no DEFAULT.
        HashMap playersColumns = new HashMap(15);
        playersColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        playersColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        playersColumns.put("imageUri", new TableInfo.Column("imageUri", "TEXT", false, 0, null, 1));
        playersColumns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        playersColumns.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
        playersColumns.put("archived", new TableInfo.Column("archived", "INTEGER", true, 0, null, 1));
        playersColumns.put("totalMatches", new TableInfo.Column("totalMatches", "INTEGER", true, 0, null, 1));
        playersColumns.put("wins", new TableInfo.Column("wins", "INTEGER", true, 0, null, 1));
        playersColumns.put("losses", new TableInfo.Column("losses", "INTEGER", true, 0, null, 1));
        playersColumns.put("draws", new TableInfo.Column("draws", "INTEGER", true, 0, null, 1));
        playersColumns.put("tournamentsPlayed", new TableInfo.Column("tournamentsPlayed", "INTEGER", true, 0, null, 1));
        playersColumns.put("tournamentsWon", new TableInfo.Column("tournamentsWon", "INTEGER", true, 0, null, 1));
        playersColumns.put("nameKey", new TableInfo.Column("nameKey", "TEXT", true, 0, null, 1));
        playersColumns.put("memberNumber", new TableInfo.Column("memberNumber", "INTEGER", false, 0, null, 1));
        playersColumns.put("venueId", new TableInfo.Column("venueId", "TEXT", false, 0, null, 1));
        // createAllTables declares no foreign keys, so the table read from disk must also report
        // none. Adding a FOREIGN KEY clause there without adding it here makes validation fail.
        HashSet playersForeignKeys = new HashSet(0);
        HashSet playersIndices = new HashSet(2);
        // Index name, uniqueness, columns and sort orders must match the CREATE UNIQUE INDEX
        // statements exactly. The orders list has one entry per indexed column, so the two-column
        // index below gets two "ASC" entries.
        playersIndices.add(new TableInfo.Index("index_players_nameKey", true, Arrays.asList("nameKey"), Arrays.asList("ASC")));
        playersIndices.add(new TableInfo.Index("index_players_venueId_memberNumber", true, Arrays.asList("venueId", "memberNumber"), Arrays.asList("ASC", "ASC")));
        TableInfo playersExpected = new TableInfo("players", playersColumns, playersForeignKeys, playersIndices);
        // Reads the columns, foreign keys and indices of the table as stored in the file. For a
        // table that does not exist, the result has no columns and so cannot equal the
        // expectation.
        TableInfo playersFound = TableInfo.read(db, "players");
        // Any difference, such as a changed nullability, type, default or index, ends validation
        // here, so later tables are not checked until this one matches.
        if (!playersExpected.equals(playersFound)) {
            // The message prints both TableInfo values, so the differing column or index can be
            // found by comparing the Expected and Found parts.
            return new RoomOpenHelper.ValidationResult(false, "players(com.mivivex.snooker.data.model.Player).\n Expected:\n" + playersExpected + "\n Found:\n" + playersFound);
        }
        // Twenty columns, matching the matches CREATE statement. endedAt, winnerPlayerId,
        // breakHistorySummary, tournamentId, tournamentRound and frameId are the nullable ones and
        // so carry false.
        HashMap matchesColumns = new HashMap(20);
        matchesColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        matchesColumns.put("player1Id", new TableInfo.Column("player1Id", "INTEGER", true, 0, null, 1));
        matchesColumns.put("player2Id", new TableInfo.Column("player2Id", "INTEGER", true, 0, null, 1));
        matchesColumns.put("player1Score", new TableInfo.Column("player1Score", "INTEGER", true, 0, null, 1));
        matchesColumns.put("player2Score", new TableInfo.Column("player2Score", "INTEGER", true, 0, null, 1));
        matchesColumns.put("startedAt", new TableInfo.Column("startedAt", "INTEGER", true, 0, null, 1));
        matchesColumns.put("endedAt", new TableInfo.Column("endedAt", "INTEGER", false, 0, null, 1));
        matchesColumns.put("durationSeconds", new TableInfo.Column("durationSeconds", "INTEGER", true, 0, null, 1));
        matchesColumns.put("winnerPlayerId", new TableInfo.Column("winnerPlayerId", "INTEGER", false, 0, null, 1));
        matchesColumns.put("isDraw", new TableInfo.Column("isDraw", "INTEGER", true, 0, null, 1));
        matchesColumns.put("player1HighestBreak", new TableInfo.Column("player1HighestBreak", "INTEGER", true, 0, null, 1));
        matchesColumns.put("player2HighestBreak", new TableInfo.Column("player2HighestBreak", "INTEGER", true, 0, null, 1));
        matchesColumns.put("matchHighestBreak", new TableInfo.Column("matchHighestBreak", "INTEGER", true, 0, null, 1));
        matchesColumns.put("breakHistorySummary", new TableInfo.Column("breakHistorySummary", "TEXT", false, 0, null, 1));
        matchesColumns.put("matchType", new TableInfo.Column("matchType", "TEXT", true, 0, null, 1));
        matchesColumns.put("tournamentId", new TableInfo.Column("tournamentId", "INTEGER", false, 0, null, 1));
        matchesColumns.put("tournamentRound", new TableInfo.Column("tournamentRound", "INTEGER", false, 0, null, 1));
        matchesColumns.put("tableSize", new TableInfo.Column("tableSize", "TEXT", true, 0, null, 1));
        matchesColumns.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
        matchesColumns.put("frameId", new TableInfo.Column("frameId", "TEXT", false, 0, null, 1));
        HashSet matchesForeignKeys = new HashSet(0);
        HashSet matchesIndices = new HashSet(1);
        matchesIndices.add(new TableInfo.Index("index_matches_frameId", true, Arrays.asList("frameId"), Arrays.asList("ASC")));
        TableInfo matchesExpected = new TableInfo("matches", matchesColumns, matchesForeignKeys, matchesIndices);
        TableInfo matchesFound = TableInfo.read(db, "matches");
        if (!matchesExpected.equals(matchesFound)) {
            return new RoomOpenHelper.ValidationResult(false, "matches(com.mivivex.snooker.data.model.Match).\n Expected:\n" + matchesExpected + "\n Found:\n" + matchesFound);
        }
        HashMap tournamentsColumns = new HashMap(12);
        tournamentsColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        tournamentsColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        tournamentsColumns.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        tournamentsColumns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        tournamentsColumns.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
        tournamentsColumns.put("championPlayerId", new TableInfo.Column("championPlayerId", "INTEGER", false, 0, null, 1));
        tournamentsColumns.put("totalRounds", new TableInfo.Column("totalRounds", "INTEGER", true, 0, null, 1));
        tournamentsColumns.put("playerCount", new TableInfo.Column("playerCount", "INTEGER", true, 0, null, 1));
        tournamentsColumns.put("setsTotal", new TableInfo.Column("setsTotal", "INTEGER", true, 0, null, 1));
        tournamentsColumns.put("setsToWin", new TableInfo.Column("setsToWin", "INTEGER", true, 0, null, 1));
        // "0" is the default text for DEFAULT 0 in the CREATE statement. Dropping the DEFAULT
        // there while keeping "0" here makes the tournaments check fail.
        tournamentsColumns.put("finalSetsTotal", new TableInfo.Column("finalSetsTotal", "INTEGER", true, 0, "0", 1));
        tournamentsColumns.put("clubKey", new TableInfo.Column("clubKey", "TEXT", false, 0, null, 1));
        HashSet tournamentsForeignKeys = new HashSet(0);
        // The tournaments table gets no index in createAllTables, so the expected index set stays
        // empty.
        HashSet tournamentsIndices = new HashSet(0);
        TableInfo tournamentsExpected = new TableInfo("tournaments", tournamentsColumns, tournamentsForeignKeys, tournamentsIndices);
        TableInfo tournamentsFound = TableInfo.read(db, "tournaments");
        if (!tournamentsExpected.equals(tournamentsFound)) {
            return new RoomOpenHelper.ValidationResult(false, "tournaments(com.mivivex.snooker.data.model.Tournament).\n Expected:\n" + tournamentsExpected + "\n Found:\n" + tournamentsFound);
        }
        // Seventeen columns. Only the last six, from player1Frames on, carry defaults or allow
        // null beyond the player, winner and linked-match ids.
        HashMap tournamentMatchesColumns = new HashMap(17);
        tournamentMatchesColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        tournamentMatchesColumns.put("tournamentId", new TableInfo.Column("tournamentId", "INTEGER", true, 0, null, 1));
        tournamentMatchesColumns.put("roundNumber", new TableInfo.Column("roundNumber", "INTEGER", true, 0, null, 1));
        tournamentMatchesColumns.put("bracketPosition", new TableInfo.Column("bracketPosition", "INTEGER", true, 0, null, 1));
        tournamentMatchesColumns.put("player1Id", new TableInfo.Column("player1Id", "INTEGER", false, 0, null, 1));
        tournamentMatchesColumns.put("player2Id", new TableInfo.Column("player2Id", "INTEGER", false, 0, null, 1));
        tournamentMatchesColumns.put("winnerPlayerId", new TableInfo.Column("winnerPlayerId", "INTEGER", false, 0, null, 1));
        tournamentMatchesColumns.put("linkedMatchId", new TableInfo.Column("linkedMatchId", "INTEGER", false, 0, null, 1));
        tournamentMatchesColumns.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, 1));
        tournamentMatchesColumns.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        tournamentMatchesColumns.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
        tournamentMatchesColumns.put("player1Frames", new TableInfo.Column("player1Frames", "INTEGER", true, 0, "0", 1));
        tournamentMatchesColumns.put("player2Frames", new TableInfo.Column("player2Frames", "INTEGER", true, 0, "0", 1));
        tournamentMatchesColumns.put("framesToWin", new TableInfo.Column("framesToWin", "INTEGER", true, 0, "0", 1));
        // The expected default is the SQL literal with its quotes, written as two single quotes,
        // matching DEFAULT '' in the CREATE statement.
        tournamentMatchesColumns.put("completedFrameIds", new TableInfo.Column("completedFrameIds", "TEXT", true, 0, "''", 1));
        tournamentMatchesColumns.put("pausedSession", new TableInfo.Column("pausedSession", "TEXT", false, 0, null, 1));
        tournamentMatchesColumns.put("pausedRuntime", new TableInfo.Column("pausedRuntime", "TEXT", false, 0, null, 1));
        HashSet tournamentMatchesForeignKeys = new HashSet(0);
        HashSet tournamentMatchesIndices = new HashSet(0);
        TableInfo tournamentMatchesExpected = new TableInfo("tournament_matches", tournamentMatchesColumns, tournamentMatchesForeignKeys, tournamentMatchesIndices);
        TableInfo tournamentMatchesFound = TableInfo.read(db, "tournament_matches");
        if (!tournamentMatchesExpected.equals(tournamentMatchesFound)) {
            return new RoomOpenHelper.ValidationResult(false, "tournament_matches(com.mivivex.snooker.data.model.TournamentMatch).\n Expected:\n" + tournamentMatchesExpected + "\n Found:\n" + tournamentMatchesFound);
        }
        // 29 columns, the most of any table. The ball-visibility flags and the score and break
        // counters are NOT NULL, while the player ids, names, active player number, tournament
        // links and frameId may be null.
        HashMap snapshotColumns = new HashMap(29);
        snapshotColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        snapshotColumns.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("player1Id", new TableInfo.Column("player1Id", "INTEGER", false, 0, null, 1));
        snapshotColumns.put("player2Id", new TableInfo.Column("player2Id", "INTEGER", false, 0, null, 1));
        snapshotColumns.put("player1Name", new TableInfo.Column("player1Name", "TEXT", false, 0, null, 1));
        snapshotColumns.put("player2Name", new TableInfo.Column("player2Name", "TEXT", false, 0, null, 1));
        snapshotColumns.put("player1Score", new TableInfo.Column("player1Score", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("player2Score", new TableInfo.Column("player2Score", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("activePlayerNumber", new TableInfo.Column("activePlayerNumber", "INTEGER", false, 0, null, 1));
        snapshotColumns.put("currentBreakPlayer1", new TableInfo.Column("currentBreakPlayer1", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("currentBreakPlayer2", new TableInfo.Column("currentBreakPlayer2", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("highestBreakPlayer1", new TableInfo.Column("highestBreakPlayer1", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("highestBreakPlayer2", new TableInfo.Column("highestBreakPlayer2", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("highestBreakInMatch", new TableInfo.Column("highestBreakInMatch", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("redsRemaining", new TableInfo.Column("redsRemaining", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("yellowVisible", new TableInfo.Column("yellowVisible", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("greenVisible", new TableInfo.Column("greenVisible", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("brownVisible", new TableInfo.Column("brownVisible", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("blueVisible", new TableInfo.Column("blueVisible", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("pinkVisible", new TableInfo.Column("pinkVisible", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("blackVisible", new TableInfo.Column("blackVisible", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("tournamentId", new TableInfo.Column("tournamentId", "INTEGER", false, 0, null, 1));
        snapshotColumns.put("tournamentRound", new TableInfo.Column("tournamentRound", "INTEGER", false, 0, null, 1));
        snapshotColumns.put("tournamentMatchId", new TableInfo.Column("tournamentMatchId", "INTEGER", false, 0, null, 1));
        snapshotColumns.put("elapsedSeconds", new TableInfo.Column("elapsedSeconds", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("queueCount", new TableInfo.Column("queueCount", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("pointsLeftTo147", new TableInfo.Column("pointsLeftTo147", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
        snapshotColumns.put("frameId", new TableInfo.Column("frameId", "TEXT", false, 0, null, 1));
        HashSet snapshotForeignKeys = new HashSet(0);
        HashSet snapshotIndices = new HashSet(0);
        TableInfo snapshotExpected = new TableInfo("live_match_snapshot", snapshotColumns, snapshotForeignKeys, snapshotIndices);
        TableInfo snapshotFound = TableInfo.read(db, "live_match_snapshot");
        if (!snapshotExpected.equals(snapshotFound)) {
            return new RoomOpenHelper.ValidationResult(false, "live_match_snapshot(com.mivivex.snooker.data.model.LiveMatchSnapshot).\n Expected:\n" + snapshotExpected + "\n Found:\n" + snapshotFound);
        }
        // Reached only when all five tables matched; the success result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    /**
     * Returns true while position is below the size of source viewed as a List. For example,
     * position 2 against a three-element list gives true and position 3 gives false; nothing in
     * this class advances position.
     */
    public final boolean hasNext() {
        return this.position < ((List) this.source).size();
    }

    /**
     * Version 9 goes to Room and is also copied into position. onOpen can use this instance
     * because its source is the database.
     */
    public SchemaHelper(MiviVexDatabase_Impl database) {
        super(9);
        this.source = database;
        this.position = 9;
    }

    /**
     * Passes version 0 to Room and leaves position at its default of 0, so hasNext starts from the
     * first element of the list.
     */
    public SchemaHelper(ArrayList list) {
        super(0);
        this.source = list;
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Drops only the five entity tables. room_master_table survives, and its hash row is
        // overwritten when createAllTables runs again. IF EXISTS keeps these statements from
        // failing on a partly created file.
        db.execSQL("DROP TABLE IF EXISTS `players`");
        db.execSQL("DROP TABLE IF EXISTS `matches`");
        db.execSQL("DROP TABLE IF EXISTS `tournaments`");
        db.execSQL("DROP TABLE IF EXISTS `tournament_matches`");
        db.execSQL("DROP TABLE IF EXISTS `live_match_snapshot`");
    }

    /**
     * Left empty, so creating a fresh file does nothing beyond createAllTables.
     */
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    // Hands the opened connection to the database, which starts tracking table changes for flows.
    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        ((MiviVexDatabase_Impl) this.source).attachOpenedDatabase(db);
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes Room's FTS content-sync triggers before the migration statements run; none of
        // the tables created in createAllTables is an FTS table.
        DBUtil.dropFtsSyncTriggers(db);
    }
}
