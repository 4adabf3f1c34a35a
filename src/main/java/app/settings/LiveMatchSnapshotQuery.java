/*
 * Runs one Room database action on the DAO held in owner and returns Kotlin's Unit for writes or
 * the mapped row for the read. Each write runs inside beginTransaction, setTransactionSuccessful
 * and endTransaction on the DAO's database, so an insert that throws is rolled back and nothing is
 * committed. The read opens no transaction. It maps at most the first result row and always closes
 * its cursor and releases its query. The fields are set once in the constructor, and call() or
 * runOperation() then decides from them which branch runs.
 */
package app.settings;

import android.database.Cursor;

import com.mivivex.snooker.data.model.LiveMatchSnapshot;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomSQLiteQuery;

/**
 * Runs one DAO operation against owner with argument, chosen by operation. Operation 0 inserts one
 * LiveMatchSnapshot and 1 reads one from a RoomSQLiteQuery. Operations 2 and 3 insert lists, and any
 * other value inserts a list through a TournamentMatchDao.
 */
public final class LiveMatchSnapshotQuery implements Callable {
    // Selects which DAO operation this callable runs.
    public final int operation;
    /**
     * The DAO whose database and adapters are used. Its runtime class must match operation:
     * GameDao for 0 and 1, MatchDaoImpl for 2, TournamentDaoImpl for 3, and TournamentMatchDao for
     * any other value. A mismatch throws ClassCastException only when call() runs, not at
     * construction.
     */
    public final Object owner;
    /**
     * A LiveMatchSnapshot for operation 0, a RoomSQLiteQuery for 1, and a List for every other
     * value.
     */
    public final Object argument;

    /**
     * Stores the three values without checking them, so a wrong owner or argument type only shows
     * up when the callable runs.
     */
    public LiveMatchSnapshotQuery(int operation, Object owner, Object argument) {
        this.operation = operation;
        this.owner = owner;
        this.argument = argument;
    }

    /**
     * Returns Unit.INSTANCE from every write branch, and for operation 1 a LiveMatchSnapshot, or
     * null when the query yields no rows.
     */
    @Override // java.util.concurrent.Callable
    public final Object call() {
        Unit unitValue = Unit.INSTANCE;
        switch (this.operation) {
            case 0:
                GameDao liveMatchDao = (GameDao) this.owner;
                // The transaction starts before the statement is acquired. endTransaction in the
                // outer finally commits only if setTransactionSuccessful was reached, so an
                // exception from bind or executeInsert skips it and rolls the insert back.
                liveMatchDao.database.beginTransaction();
                try {
                    SnapshotTournamentInsertAdapter entityWriterBase = liveMatchDao.insertAdapter;
                    LiveMatchSnapshot snapshot = (LiveMatchSnapshot) this.argument;
                    // The adapter hands out its prepared insert statement. The inner finally
                    // returns it to the adapter even when binding or inserting fails, and this
                    // happens before the transaction ends.
                    SupportSQLiteStatement statement = entityWriterBase.acquire();
                    try {
                        entityWriterBase.bind(statement, snapshot);
                        // The row id returned by executeInsert is discarded, so callers cannot
                        // learn the id of the new row from this callable.
                        statement.executeInsert();
                    } finally {
                        entityWriterBase.release(statement);
                    }
                    liveMatchDao.database.setTransactionSuccessful();
                    return unitValue;
                } finally {
                    liveMatchDao.database.endTransaction();
                }
            case 1:
                // Runs the prepared query directly on the GameDao's database without a
                // transaction. The cursor it returns must be closed in the finally block below.
                Cursor cursor = DBUtil.query(((GameDao) this.owner).database, (RoomSQLiteQuery) this.argument, false, null);
                try {
                    // Every column index is looked up before the first row is read. If the query
                    // does not select all 29 named columns, getColumnIndexOrThrow throws even when
                    // the result would have been empty.
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int isActiveColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isActive");
                    int player1IdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "player1Id");
                    int player2IdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "player2Id");
                    int player1NameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "player1Name");
                    int player2NameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "player2Name");
                    int player1ScoreColumn = CursorUtil.getColumnIndexOrThrow(cursor, "player1Score");
                    int player2ScoreColumn = CursorUtil.getColumnIndexOrThrow(cursor, "player2Score");
                    int activePlayerNumberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "activePlayerNumber");
                    int currentBreakPlayer1Column = CursorUtil.getColumnIndexOrThrow(cursor, "currentBreakPlayer1");
                    int currentBreakPlayer2Column = CursorUtil.getColumnIndexOrThrow(cursor, "currentBreakPlayer2");
                    int highestBreakPlayer1Column = CursorUtil.getColumnIndexOrThrow(cursor, "highestBreakPlayer1");
                    int highestBreakPlayer2Column = CursorUtil.getColumnIndexOrThrow(cursor, "highestBreakPlayer2");
                    int highestBreakInMatchColumn = CursorUtil.getColumnIndexOrThrow(cursor, "highestBreakInMatch");
                    int redsRemainingColumn = CursorUtil.getColumnIndexOrThrow(cursor, "redsRemaining");
                    int yellowVisibleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "yellowVisible");
                    int greenVisibleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "greenVisible");
                    int brownVisibleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "brownVisible");
                    int blueVisibleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "blueVisible");
                    int pinkVisibleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pinkVisible");
                    int blackVisibleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "blackVisible");
                    int tournamentIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tournamentId");
                    int tournamentRoundColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tournamentRound");
                    int tournamentMatchIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tournamentMatchId");
                    int elapsedSecondsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "elapsedSeconds");
                    int queueCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "queueCount");
                    int pointsLeftTo147Column = CursorUtil.getColumnIndexOrThrow(cursor, "pointsLeftTo147");
                    int updatedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                    int frameIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "frameId");
                    // Stays null when moveToFirst finds no row, and that null is the value call()
                    // returns.
                    LiveMatchSnapshot liveMatchSnapshot = null;
                    // Only the first row is mapped. Any later rows are ignored.
                    if (cursor.moveToFirst()) {
                        int id = cursor.getInt(idColumn);
                        // Booleans are stored as integers, and any nonzero value counts as true.
                        // For example, 1 or 2 gives true and 0 gives false.
                        boolean isActive = cursor.getInt(isActiveColumn) != 0;
                        // Nullable columns are tested with isNull first, so an SQL NULL becomes a
                        // Java null instead of a number read from the cursor.
                        Long player1Id = cursor.isNull(player1IdColumn) ? null : Long.valueOf(cursor.getLong(player1IdColumn));
                        Long player2Id = cursor.isNull(player2IdColumn) ? null : Long.valueOf(cursor.getLong(player2IdColumn));
                        String player1Name = cursor.isNull(player1NameColumn) ? null : cursor.getString(player1NameColumn);
                        String player2Name = cursor.isNull(player2NameColumn) ? null : cursor.getString(player2NameColumn);
                        // The scores, breaks and counters are read without an isNull check, so the
                        // code treats them as non-null columns.
                        int player1Score = cursor.getInt(player1ScoreColumn);
                        int player2Score = cursor.getInt(player2ScoreColumn);
                        Integer activePlayerNumber = cursor.isNull(activePlayerNumberColumn) ? null : Integer.valueOf(cursor.getInt(activePlayerNumberColumn));
                        int currentBreakPlayer1 = cursor.getInt(currentBreakPlayer1Column);
                        int currentBreakPlayer2 = cursor.getInt(currentBreakPlayer2Column);
                        int highestBreakPlayer1 = cursor.getInt(highestBreakPlayer1Column);
                        int highestBreakPlayer2 = cursor.getInt(highestBreakPlayer2Column);
                        int highestBreakInMatch = cursor.getInt(highestBreakInMatchColumn);
                        int redsRemaining = cursor.getInt(redsRemainingColumn);
                        boolean yellowVisible = cursor.getInt(yellowVisibleColumn) != 0;
                        boolean greenVisible = cursor.getInt(greenVisibleColumn) != 0;
                        boolean brownVisible = cursor.getInt(brownVisibleColumn) != 0;
                        boolean blueVisible = cursor.getInt(blueVisibleColumn) != 0;
                        boolean pinkVisible = cursor.getInt(pinkVisibleColumn) != 0;
                        boolean blackVisible = cursor.getInt(blackVisibleColumn) != 0;
                        Long tournamentId = cursor.isNull(tournamentIdColumn) ? null : Long.valueOf(cursor.getLong(tournamentIdColumn));
                        Integer tournamentRound = cursor.isNull(tournamentRoundColumn) ? null : Integer.valueOf(cursor.getInt(tournamentRoundColumn));
                        Long tournamentMatchId = cursor.isNull(tournamentMatchIdColumn) ? null : Long.valueOf(cursor.getLong(tournamentMatchIdColumn));
                        // elapsedSeconds and updatedAt are read with getLong, because they are
                        // held as long values rather than int.
                        long elapsedSeconds = cursor.getLong(elapsedSecondsColumn);
                        int queueCount = cursor.getInt(queueCountColumn);
                        int pointsLeftTo147 = cursor.getInt(pointsLeftTo147Column);
                        long updatedAt = cursor.getLong(updatedAtColumn);
                        String frameId = cursor.isNull(frameIdColumn) ? null : cursor.getString(frameIdColumn);
                        // The arguments must follow the order of the LiveMatchSnapshot
                        // constructor's parameters. Swapping two same-typed values, such as
                        // player1Score and player2Score, would still compile but would store them
                        // in the wrong fields.
                        liveMatchSnapshot = new LiveMatchSnapshot(id, isActive, player1Id, player2Id, player1Name, player2Name, player1Score, player2Score, activePlayerNumber, currentBreakPlayer1, currentBreakPlayer2, highestBreakPlayer1, highestBreakPlayer2, highestBreakInMatch, redsRemaining, yellowVisible, greenVisible, brownVisible, blueVisible, pinkVisible, blackVisible, tournamentId, tournamentRound, tournamentMatchId, elapsedSeconds, queueCount, pointsLeftTo147, updatedAt, frameId);
                    }
                    return liveMatchSnapshot;
                } finally {
                    // Runs even when mapping throws. Releasing the RoomSQLiteQuery hands it back
                    // to Room, so the same argument object must not be used again after this call.
                    cursor.close();
                    ((RoomSQLiteQuery) this.argument).release();
                }
            // Inserts the whole list in a single transaction, so if any element fails, the
            // elements already inserted are rolled back. An empty list commits an empty
            // transaction.
            case 2:
                MatchDaoImpl matchDaoImpl = (MatchDaoImpl) this.owner;
                matchDaoImpl.database.beginTransaction();
                try {
                    matchDaoImpl.adapter.insert((List) this.argument);
                    matchDaoImpl.database.setTransactionSuccessful();
                    return unitValue;
                } finally {
                    matchDaoImpl.database.endTransaction();
                }
            // Follows the same all-or-nothing list insert as case 2, but goes through the
            // TournamentDaoImpl's insertAdapter.
            case 3:
                TournamentDaoImpl tournamentDaoImpl = (TournamentDaoImpl) this.owner;
                tournamentDaoImpl.database.beginTransaction();
                try {
                    tournamentDaoImpl.insertAdapter.insert((List) this.argument);
                    tournamentDaoImpl.database.setTransactionSuccessful();
                    return unitValue;
                } finally {
                    tournamentDaoImpl.database.endTransaction();
                }
            // Every operation value other than 0 to 3 ends up here, so a misspelled code still
            // runs this insert as long as owner is a TournamentMatchDao.
            default:
                TournamentMatchDao tournamentMatchDao = (TournamentMatchDao) this.owner;
                tournamentMatchDao.database.beginTransaction();
                try {
                    tournamentMatchDao.matchInsertAdapter.insert((List) this.argument);
                    tournamentMatchDao.database.setTransactionSuccessful();
                    return unitValue;
                } finally {
                    tournamentMatchDao.database.endTransaction();
                }
        }
    }

    /**
     * Repeats the write cases of call() with a Unit return type. A change to one copy needs
     * the same change in the other.
     */
    public final Unit runOperation() {
        // Copies the fields into locals and then follows the same transaction order as call(). For
        // operations 0, 2, 3 and the others, the result is always Unit.INSTANCE.
        Unit unitValue = Unit.INSTANCE;
        int operation = this.operation;
        Object argument = this.argument;
        Object owner = this.owner;
        switch (operation) {
            case 0:
                GameDao liveMatchDao = (GameDao) owner;
                // Uses the same ordering as call(): begin first, release the statement in the
                // inner finally, and end the transaction last, so that a failed insert is rolled
                // back.
                liveMatchDao.database.beginTransaction();
                try {
                    SnapshotTournamentInsertAdapter entityWriterBase = liveMatchDao.insertAdapter;
                    LiveMatchSnapshot liveMatchSnapshot = (LiveMatchSnapshot) argument;
                    SupportSQLiteStatement statement = entityWriterBase.acquire();
                    try {
                        entityWriterBase.bind(statement, liveMatchSnapshot);
                        statement.executeInsert();
                    } finally {
                        entityWriterBase.release(statement);
                    }
                    liveMatchDao.database.setTransactionSuccessful();
                    return unitValue;
                } finally {
                    liveMatchDao.database.endTransaction();
                }
            // A list insert in one transaction, the same as case 2 in call().
            case 2:
                MatchDaoImpl matchDaoImpl = (MatchDaoImpl) owner;
                matchDaoImpl.database.beginTransaction();
                try {
                    matchDaoImpl.adapter.insert((List) argument);
                    matchDaoImpl.database.setTransactionSuccessful();
                    return unitValue;
                } finally {
                    matchDaoImpl.database.endTransaction();
                }
            case 3:
                TournamentDaoImpl tournamentDaoImpl = (TournamentDaoImpl) owner;
                tournamentDaoImpl.database.beginTransaction();
                try {
                    tournamentDaoImpl.insertAdapter.insert((List) argument);
                    tournamentDaoImpl.database.setTransactionSuccessful();
                    return unitValue;
                } finally {
                    tournamentDaoImpl.database.endTransaction();
                }
            // Here, as in call(), every code that has no case of its own goes to the
            // TournamentMatchDao insert.
            default:
                TournamentMatchDao tournamentMatchDao = (TournamentMatchDao) owner;
                tournamentMatchDao.database.beginTransaction();
                try {
                    tournamentMatchDao.matchInsertAdapter.insert((List) argument);
                    tournamentMatchDao.database.setTransactionSuccessful();
                    return unitValue;
                } finally {
                    tournamentMatchDao.database.endTransaction();
                }
        }
    }
}
