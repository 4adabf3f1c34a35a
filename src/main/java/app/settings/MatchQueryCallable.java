/*
 * Runs a prepared Room query against the DAO's database and turns the result into Match objects or
 * a single number. It does this as a Callable whose call method branches on the kind fixed at
 * construction. Kind 0 reads at most one row into a Match, or null. Kind 2 reads the first column
 * of the first row as a long. Kinds 1, 3 and every other value go through loadMatches, which maps
 * every row to a Match in a list. Each read opens a cursor with DBUtil.query and closes it in a
 * finally block. Most branches also release the query there; the default branch of loadMatches
 * leaves it held, and finalize releases it for kind 4.
 */
package app.settings;

import android.database.Cursor;

import com.mivivex.snooker.data.model.Match;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

public final class MatchQueryCallable implements Callable {
    /**
     * Set once in the constructor and never changed. It selects the branch in call, loadMatches
     * and finalize, so all three must agree on what each value means.
     */
    public final int kind;
    /**
     * Supplies the database through its database field, which is cast to RoomDatabase for every
     * query run here.
     */
    public final MatchDaoImpl dao;
    /**
     * The prepared statement, with its arguments already bound by the caller. It is released after
     * the read in most branches, and in finalize for kind 4.
     */
    public final RoomSQLiteQuery query;

    public MatchQueryCallable(MatchDaoImpl dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        int kind = this.kind;
        RoomSQLiteQuery query = this.query;
        MatchDaoImpl dao = this.dao;
        switch (kind) {
            case 0:
                // No cursor copy is requested and no cancellation signal is passed, so the cursor
                // reads straight from the query and must be closed in the finally block below.
                Cursor cursor = DBUtil.query((RoomDatabase) dao.database, query, false, null);

                try {
                    int player1IdIndex;
                    int player2IdIndex;
                    int player1ScoreIndex;
                    int player2ScoreIndex;
                    int startedAtIndex;
                    int endedAtIndex;
                    int durationSecondsIndex;
                    int winnerPlayerIdIndex;
                    int isDrawIndex;
                    int player1HighestBreakIndex;
                    int player2HighestBreakIndex;
                    int matchHighestBreakIndex;
                    int breakHistorySummaryIndex;
                    int matchTypeIndex;
                    int tournamentIdIndex;
                    int tournamentRoundIndex;
                    int tableSizeIndex;
                    int updatedAtIndex;
                    int frameIdIndex;
                    // Each index is looked up by column name, and the lookup throws if the result
                    // lacks that column. A query selecting fewer columns therefore fails here,
                    // before any row is read, and the finally block still closes the cursor and
                    // releases the query.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    player1IdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "player1Id");
                    player2IdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "player2Id");
                    player1ScoreIndex = CursorUtil.getColumnIndexOrThrow(cursor, "player1Score");
                    player2ScoreIndex = CursorUtil.getColumnIndexOrThrow(cursor, "player2Score");
                    startedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startedAt");
                    endedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endedAt");
                    durationSecondsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "durationSeconds");
                    winnerPlayerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "winnerPlayerId");
                    isDrawIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDraw");
                    player1HighestBreakIndex = CursorUtil.getColumnIndexOrThrow(cursor, "player1HighestBreak");
                    player2HighestBreakIndex = CursorUtil.getColumnIndexOrThrow(cursor, "player2HighestBreak");
                    matchHighestBreakIndex = CursorUtil.getColumnIndexOrThrow(cursor, "matchHighestBreak");
                    breakHistorySummaryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "breakHistorySummary");
                    matchTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "matchType");
                    tournamentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tournamentId");
                    tournamentRoundIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tournamentRound");
                    tableSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tableSize");
                    updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                    frameIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frameId");

                    // Stays null when the query returns no rows; call then returns null rather
                    // than throwing.
                    Match result = null;

                    // Only the first row is read, and any further rows are ignored. moveToFirst is
                    // false for an empty result, which skips straight to returning null.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        long player1Id = cursor.getLong(player1IdIndex);
                        long player2Id = cursor.getLong(player2IdIndex);
                        int player1Score = cursor.getInt(player1ScoreIndex);
                        int player2Score = cursor.getInt(player2ScoreIndex);
                        long startedAt = cursor.getLong(startedAtIndex);
                        // Nullable columns are tested with isNull first, so SQL NULL becomes a
                        // Java null instead of being read as a number.
                        Long endedAt = cursor.isNull(endedAtIndex) ? null : cursor.getLong(endedAtIndex);
                        long durationSeconds = cursor.getLong(durationSecondsIndex);
                        Long winnerPlayerId = cursor.isNull(winnerPlayerIdIndex) ? null : cursor.getLong(winnerPlayerIdIndex);
                        // Any non-zero value counts as a draw, which matches the 1 and 0 the
                        // adapters store.
                        boolean isDraw = cursor.getInt(isDrawIndex) != 0;
                        int player1HighestBreak = cursor.getInt(player1HighestBreakIndex);
                        int player2HighestBreak = cursor.getInt(player2HighestBreakIndex);
                        int matchHighestBreak = cursor.getInt(matchHighestBreakIndex);
                        String breakHistorySummary = cursor.isNull(breakHistorySummaryIndex) ? null : cursor.getString(breakHistorySummaryIndex);
                        // matchType and tableSize are read with no isNull test, as the adapters
                        // bind them without one.
                        String matchType = cursor.getString(matchTypeIndex);
                        Long tournamentId = cursor.isNull(tournamentIdIndex) ? null : cursor.getLong(tournamentIdIndex);
                        Integer tournamentRound = cursor.isNull(tournamentRoundIndex) ? null : cursor.getInt(tournamentRoundIndex);
                        String tableSize = cursor.getString(tableSizeIndex);
                        long updatedAt = cursor.getLong(updatedAtIndex);
                        String frameId = cursor.isNull(frameIdIndex) ? null : cursor.getString(frameIdIndex);

                        // Values are passed in the same order as the column list in the adapters'
                        // insert and update statements.
                        result = new Match(id, player1Id, player2Id, player1Score, player2Score, startedAt
                                , endedAt, durationSeconds, winnerPlayerId, isDraw,
                                player1HighestBreak, player2HighestBreak,
                                matchHighestBreak, breakHistorySummary, matchType, tournamentId,
                                tournamentRound, tableSize, updatedAt, frameId);
                    }
                    return result;

                } finally {
                    // Closing the cursor and then releasing the query runs whether the read
                    // returns or throws, so neither is left open on a missing-column error.
                    cursor.close();
                    query.release();
                }
            // Kinds 1 and 3, and any value without its own label, are all handled by loadMatches,
            // which switches on kind again to decide whether to release the query.
            case 1:
                return loadMatches();
            case 3:
                return loadMatches();
            default:
                return loadMatches();
                // Case labels match by value, not by position, so kind 2 reaches this branch even
                // though it is written after default.
                case 2:
                    Cursor cursor2 = DBUtil.query((RoomDatabase) dao.database, query, false, null);

                    try {
                        // Returns a boxed Long: the first column of the first row, or 0 when the
                        // result is empty. For example, a single row holding 5 yields 5L, and no
                        // rows yield 0L.
                        return cursor2.moveToFirst() ? cursor2.getLong(0) : 0L;
                    } finally {
                        cursor2.close();
                        // The query is released here, as in kind 0, once the cursor is closed.
                        query.release();
                    }
        }

    }

    @Override
    public final void finalize() throws Throwable {
        // Kind 4 reads through the default branch of loadMatches, which never releases the query,
        // so the query is released here when the callable is finalized.
        int i = this.kind;
        RoomSQLiteQuery query;
        switch (i) {
            case 4:
                query = this.query;
                query.release();
                break;
            default:
                // Every other kind either released its query after the read or keeps it, and it
                // simply defers to Object's finalize.
                super.finalize();
                break;
        }
    }
    /**
     * Maps every row of the result to a Match. The three branches run the same read and differ
     * only in whether the query is released afterwards: kinds 1 and 3 release it, and the default
     * branch does not.
     */
    public final ArrayList loadMatches() {
        int kind = this.kind;
        RoomSQLiteQuery query = this.query;
        MatchDaoImpl dao = this.dao;
        switch (kind) {
            case 1: {
                // This is the same non-copying query as in call, with the cursor closed in the
                // finally block below.
                Cursor cursor = DBUtil.query((RoomDatabase) dao.database, query, false, null);
                try {
                    // The column lookups happen before any row is read and throw if a column is
                    // absent, so a wrong projection fails with no partial list.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int player1IdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "player1Id");
                    int player2IdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "player2Id");
                    int player1ScoreIndex = CursorUtil.getColumnIndexOrThrow(cursor, "player1Score");
                    int player2ScoreIndex = CursorUtil.getColumnIndexOrThrow(cursor, "player2Score");
                    int startedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startedAt");
                    int endedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endedAt");
                    int durationSecondsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "durationSeconds");
                    int winnerPlayerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "winnerPlayerId");
                    int isDrawIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDraw");
                    int player1HighestBreakIndex = CursorUtil.getColumnIndexOrThrow(cursor, "player1HighestBreak");
                    int player2HighestBreakIndex = CursorUtil.getColumnIndexOrThrow(cursor, "player2HighestBreak");
                    int matchHighestBreakIndex = CursorUtil.getColumnIndexOrThrow(cursor, "matchHighestBreak");
                    int breakHistorySummaryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "breakHistorySummary");
                    int matchTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "matchType");
                    int tournamentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tournamentId");
                    int tournamentRoundIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tournamentRound");
                    int tableSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tableSize");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                    int frameIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frameId");
                    // Capacity is set to the row count up front; for example, 12 rows give a list
                    // of capacity 12 that does not grow while it is filled.
                    ArrayList matches = new ArrayList(cursor.getCount());
                    // A new cursor starts before the first row, so moveToNext visits every row
                    // from the first and stops when the rows run out. An empty result returns an
                    // empty list, never null.
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        long player1Id = cursor.getLong(player1IdIndex);
                        long player2Id = cursor.getLong(player2IdIndex);
                        int player1Score = cursor.getInt(player1ScoreIndex);
                        int player2Score = cursor.getInt(player2ScoreIndex);
                        long startedAt = cursor.getLong(startedAtIndex);
                        // The isNull guards keep SQL NULL as Java null for the six nullable
                        // columns: endedAt, winnerPlayerId, breakHistorySummary, tournamentId,
                        // tournamentRound and frameId.
                        Long endedAt = cursor.isNull(endedAtIndex) ? null : cursor.getLong(endedAtIndex);
                        long durationSeconds = cursor.getLong(durationSecondsIndex);
                        Long winnerPlayerId = cursor.isNull(winnerPlayerIdIndex) ? null : cursor.getLong(winnerPlayerIdIndex);
                        // Any non-zero stored value reads as true, so the 1 written by the
                        // adapters round-trips to a draw.
                        boolean isDraw = cursor.getInt(isDrawIndex) != 0;
                        int player1HighestBreak = cursor.getInt(player1HighestBreakIndex);
                        int player2HighestBreak = cursor.getInt(player2HighestBreakIndex);
                        int matchHighestBreak = cursor.getInt(matchHighestBreakIndex);
                        String breakHistorySummary = cursor.isNull(breakHistorySummaryIndex) ? null : cursor.getString(breakHistorySummaryIndex);
                        String matchType = cursor.getString(matchTypeIndex);
                        Long tournamentId = cursor.isNull(tournamentIdIndex) ? null : cursor.getLong(tournamentIdIndex);
                        Integer tournamentRound = cursor.isNull(tournamentRoundIndex) ? null : cursor.getInt(tournamentRoundIndex);
                        String tableSize = cursor.getString(tableSizeIndex);
                        long updatedAt = cursor.getLong(updatedAtIndex);
                        String frameId = cursor.isNull(frameIdIndex) ? null : cursor.getString(frameIdIndex);
                        // Each row becomes a new Match appended in cursor order, so the list keeps
                        // whatever order the query produced.
                        matches.add(new Match(id, player1Id, player2Id, player1Score, player2Score, startedAt, endedAt, durationSeconds, winnerPlayerId, isDraw, player1HighestBreak, player2HighestBreak, matchHighestBreak, breakHistorySummary, matchType, tournamentId, tournamentRound, tableSize, updatedAt, frameId));
                    }
                    return matches;
                } finally {
                    cursor.close();
                    // For kind 1, the query is released right after the cursor closes, whether the
                    // loop finished or threw.
                    query.release();
                }
            }
            // This read is identical to kind 1, including releasing the query after the cursor is
            // closed.
            case 3: {
                Cursor cursor = DBUtil.query((RoomDatabase) dao.database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int player1IdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "player1Id");
                    int player2IdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "player2Id");
                    int player1ScoreIndex = CursorUtil.getColumnIndexOrThrow(cursor, "player1Score");
                    int player2ScoreIndex = CursorUtil.getColumnIndexOrThrow(cursor, "player2Score");
                    int startedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startedAt");
                    int endedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endedAt");
                    int durationSecondsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "durationSeconds");
                    int winnerPlayerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "winnerPlayerId");
                    int isDrawIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDraw");
                    int player1HighestBreakIndex = CursorUtil.getColumnIndexOrThrow(cursor, "player1HighestBreak");
                    int player2HighestBreakIndex = CursorUtil.getColumnIndexOrThrow(cursor, "player2HighestBreak");
                    int matchHighestBreakIndex = CursorUtil.getColumnIndexOrThrow(cursor, "matchHighestBreak");
                    int breakHistorySummaryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "breakHistorySummary");
                    int matchTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "matchType");
                    int tournamentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tournamentId");
                    int tournamentRoundIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tournamentRound");
                    int tableSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tableSize");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                    int frameIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frameId");
                    ArrayList matches = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        long player1Id = cursor.getLong(player1IdIndex);
                        long player2Id = cursor.getLong(player2IdIndex);
                        int player1Score = cursor.getInt(player1ScoreIndex);
                        int player2Score = cursor.getInt(player2ScoreIndex);
                        long startedAt = cursor.getLong(startedAtIndex);
                        Long endedAt = cursor.isNull(endedAtIndex) ? null : cursor.getLong(endedAtIndex);
                        long durationSeconds = cursor.getLong(durationSecondsIndex);
                        Long winnerPlayerId = cursor.isNull(winnerPlayerIdIndex) ? null : cursor.getLong(winnerPlayerIdIndex);
                        boolean isDraw = cursor.getInt(isDrawIndex) != 0;
                        int player1HighestBreak = cursor.getInt(player1HighestBreakIndex);
                        int player2HighestBreak = cursor.getInt(player2HighestBreakIndex);
                        int matchHighestBreak = cursor.getInt(matchHighestBreakIndex);
                        String breakHistorySummary = cursor.isNull(breakHistorySummaryIndex) ? null : cursor.getString(breakHistorySummaryIndex);
                        String matchType = cursor.getString(matchTypeIndex);
                        Long tournamentId = cursor.isNull(tournamentIdIndex) ? null : cursor.getLong(tournamentIdIndex);
                        Integer tournamentRound = cursor.isNull(tournamentRoundIndex) ? null : cursor.getInt(tournamentRoundIndex);
                        String tableSize = cursor.getString(tableSizeIndex);
                        long updatedAt = cursor.getLong(updatedAtIndex);
                        String frameId = cursor.isNull(frameIdIndex) ? null : cursor.getString(frameIdIndex);
                        matches.add(new Match(id, player1Id, player2Id, player1Score, player2Score, startedAt, endedAt, durationSeconds, winnerPlayerId, isDraw, player1HighestBreak, player2HighestBreak, matchHighestBreak, breakHistorySummary, matchType, tournamentId, tournamentRound, tableSize, updatedAt, frameId));
                    }
                    return matches;
                } finally {
                    cursor.close();
                    // As in kind 1, the release runs in the finally block, so it also happens when
                    // a column lookup throws.
                    query.release();
                }
            }
            // Reached by kind 4 and by any kind other than 1 and 3. The read is the same, but the
            // finally block only closes the cursor and keeps the query held, so the query is still
            // bound when call runs again.
            default: {
                Cursor cursor = DBUtil.query((RoomDatabase) dao.database, query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int player1IdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "player1Id");
                    int player2IdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "player2Id");
                    int player1ScoreIndex = CursorUtil.getColumnIndexOrThrow(cursor, "player1Score");
                    int player2ScoreIndex = CursorUtil.getColumnIndexOrThrow(cursor, "player2Score");
                    int startedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "startedAt");
                    int endedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endedAt");
                    int durationSecondsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "durationSeconds");
                    int winnerPlayerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "winnerPlayerId");
                    int isDrawIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDraw");
                    int player1HighestBreakIndex = CursorUtil.getColumnIndexOrThrow(cursor, "player1HighestBreak");
                    int player2HighestBreakIndex = CursorUtil.getColumnIndexOrThrow(cursor, "player2HighestBreak");
                    int matchHighestBreakIndex = CursorUtil.getColumnIndexOrThrow(cursor, "matchHighestBreak");
                    int breakHistorySummaryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "breakHistorySummary");
                    int matchTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "matchType");
                    int tournamentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tournamentId");
                    int tournamentRoundIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tournamentRound");
                    int tableSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tableSize");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                    int frameIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frameId");
                    // The list is sized and filled exactly as in the branches above, and the same
                    // Match is built from each row.
                    ArrayList matches = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        long player1Id = cursor.getLong(player1IdIndex);
                        long player2Id = cursor.getLong(player2IdIndex);
                        int player1Score = cursor.getInt(player1ScoreIndex);
                        int player2Score = cursor.getInt(player2ScoreIndex);
                        long startedAt = cursor.getLong(startedAtIndex);
                        Long endedAt = cursor.isNull(endedAtIndex) ? null : cursor.getLong(endedAtIndex);
                        long durationSeconds = cursor.getLong(durationSecondsIndex);
                        Long winnerPlayerId = cursor.isNull(winnerPlayerIdIndex) ? null : cursor.getLong(winnerPlayerIdIndex);
                        boolean isDraw = cursor.getInt(isDrawIndex) != 0;
                        int player1HighestBreak = cursor.getInt(player1HighestBreakIndex);
                        int player2HighestBreak = cursor.getInt(player2HighestBreakIndex);
                        int matchHighestBreak = cursor.getInt(matchHighestBreakIndex);
                        String breakHistorySummary = cursor.isNull(breakHistorySummaryIndex) ? null : cursor.getString(breakHistorySummaryIndex);
                        String matchType = cursor.getString(matchTypeIndex);
                        Long tournamentId = cursor.isNull(tournamentIdIndex) ? null : cursor.getLong(tournamentIdIndex);
                        Integer tournamentRound = cursor.isNull(tournamentRoundIndex) ? null : cursor.getInt(tournamentRoundIndex);
                        String tableSize = cursor.getString(tableSizeIndex);
                        long updatedAt = cursor.getLong(updatedAtIndex);
                        String frameId = cursor.isNull(frameIdIndex) ? null : cursor.getString(frameIdIndex);
                        matches.add(new Match(id, player1Id, player2Id, player1Score, player2Score, startedAt, endedAt, durationSeconds, winnerPlayerId, isDraw, player1HighestBreak, player2HighestBreak, matchHighestBreak, breakHistorySummary, matchType, tournamentId, tournamentRound, tableSize, updatedAt, frameId));
                    }
                    return matches;
                } finally {
                    // Only the cursor is closed here; for kind 4 the query is released later in
                    // finalize.
                    cursor.close();
                }
            }
        }
    }
}
