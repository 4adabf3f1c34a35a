/*
 * Runs a prepared Room query against the DAO's database and turns the cursor rows into Tournament
 * objects, either as a full list or from the first row only. The index fixed at construction
 * decides what call() returns and who releases the query. Index 0 loads a list and leaves the
 * query for finalize to release, indices 1 and 2 load a single tournament, and any other index
 * loads a list. Outside index 0 the loader releases the query in its finally block right after
 * closing the cursor. Every cursor opened here is closed in finally, whether mapping succeeds or
 * throws.
 */
package app.settings;

import android.database.Cursor;

import com.mivivex.snooker.data.model.Tournament;

import androidx.room.util.CursorUtil;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

public final class TournamentQueryTask implements Callable {
    /**
     * Fixed at construction and read by call(), both loaders and finalize. One value therefore
     * chooses between list and single-row loading, and also when the query is released.
     */
    public final int index;
    public final TournamentDaoImpl dao;
    /**
     * Owned by this task once passed in: released in a loader's finally block, or by finalize when
     * the index is 0.
     */
    public final RoomSQLiteQuery query;

    public TournamentQueryTask(TournamentDaoImpl tournamentDaoImpl, RoomSQLiteQuery preparedQuery, int i) {
        this.index = i;
        this.dao = tournamentDaoImpl;
        this.query = preparedQuery;
    }

    /**
     * Maps every row, in cursor order, to a Tournament; a query with no rows yields an empty list,
     * not null.
     */
    public final ArrayList loadTournaments() {
        RoomSQLiteQuery preparedQuery = this.query;
        TournamentDaoImpl daoImpl = this.dao;
        switch (this.index) {
            case 0: {
                // All twelve column positions are resolved by name before the row loop. A result
                // missing any of them throws before a single row is read, and each row is then
                // read by position.
                Cursor query = DBUtil.query(daoImpl.database, preparedQuery, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "status");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "createdAt");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "updatedAt");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "championPlayerId");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "totalRounds");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "playerCount");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "setsTotal");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "setsToWin");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "finalSetsTotal");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "clubKey");
                    // Sized to the cursor's row count, so a seven-row result allocates room for
                    // exactly seven tournaments.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        long id = query.getLong(columnIndexOrThrow);
                        String name = query.getString(columnIndexOrThrow2);
                        String status = query.getString(columnIndexOrThrow3);
                        long createdAt = query.getLong(columnIndexOrThrow4);
                        long updatedAt = query.getLong(columnIndexOrThrow5);
                        // championPlayerId is tested with isNull, so SQL NULL becomes a null Long.
                        // The other numeric columns go through primitive getters and have no null
                        // form.
                        Long championPlayerId = query.isNull(columnIndexOrThrow6) ? null : query.getLong(columnIndexOrThrow6);
                        int totalRounds = query.getInt(columnIndexOrThrow7);
                        int playerCount = query.getInt(columnIndexOrThrow8);
                        int setsTotal = query.getInt(columnIndexOrThrow9);
                        int setsToWin = query.getInt(columnIndexOrThrow10);
                        int finalSetsTotal = query.getInt(columnIndexOrThrow11);
                        // Arguments are passed in the Tournament constructor's order, with clubKey
                        // read last under the same isNull guard. Any change to the column list
                        // must keep this order.
                        arrayList.add(new Tournament(id, name, status, createdAt, updatedAt, championPlayerId, totalRounds, playerCount, setsTotal, setsToWin, finalSetsTotal, query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12)));
                    }
                    return arrayList;
                } finally {
                    // This branch only closes the cursor; the query is left unreleased here and is
                    // released in finalize instead.
                    query.close();
                }
            }
            default: {
                // Maps rows exactly as case 0 does; the one difference lies in its finally block.
                Cursor query2 = DBUtil.query(daoImpl.database, preparedQuery, false, null);
                try {
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query2, "id");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query2, "name");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query2, "status");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query2, "createdAt");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query2, "updatedAt");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query2, "championPlayerId");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query2, "totalRounds");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query2, "playerCount");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(query2, "setsTotal");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(query2, "setsToWin");
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(query2, "finalSetsTotal");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(query2, "clubKey");
                    ArrayList arrayList2 = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        long id = query2.getLong(columnIndexOrThrow13);
                        String name = query2.getString(columnIndexOrThrow14);
                        String status = query2.getString(columnIndexOrThrow15);
                        long createdAt = query2.getLong(columnIndexOrThrow16);
                        long updatedAt = query2.getLong(columnIndexOrThrow17);
                        Long championPlayerId = query2.isNull(columnIndexOrThrow18) ? null : query2.getLong(columnIndexOrThrow18);
                        int totalRounds = query2.getInt(columnIndexOrThrow19);
                        int playerCount = query2.getInt(columnIndexOrThrow20);
                        int setsTotal = query2.getInt(columnIndexOrThrow21);
                        int setsToWin = query2.getInt(columnIndexOrThrow22);
                        int finalSetsTotal = query2.getInt(columnIndexOrThrow23);
                        arrayList2.add(new Tournament(id, name, status, createdAt, updatedAt, championPlayerId, totalRounds, playerCount, setsTotal, setsToWin, finalSetsTotal, query2.isNull(columnIndexOrThrow24) ? null : query2.getString(columnIndexOrThrow24)));
                    }
                    return arrayList2;
                } finally {
                    // Closes the cursor before releasing the query, on success and on exception
                    // alike. Running this task again would use a query it has already released.
                    query2.close();
                    preparedQuery.release();
                }
            }
        }
    }

    /**
     * Index 0 and every index other than 1 and 2 return an ArrayList of Tournament. Indices 1 and
     * 2 return one Tournament, or null when the query returned no rows.
     */
    @Override
    public final Object call() {
        switch (this.index) {
            case 0: {
                return loadTournaments();
            }
            case 1: {
                return loadTournament();
            }
            case 2: {
                return loadTournament();
            }
            default: {
                return loadTournaments();
            }
        }
    }

    /**
     * Only index 0 releases the query here, pairing with loadTournaments case 0, which closes its
     * cursor but keeps the query. Every other index releases the query inside a loader and here
     * only calls the superclass finalize.
     */
    @Override
    public final void finalize() throws Throwable {
        switch (this.index) {
            case 0: {
                this.query.release();
                return;
            }
            default: {
                super.finalize();
                return;
            }
        }
    }

    /**
     * Builds a Tournament from the first row only and returns null when the result is empty; extra
     * rows are ignored. Case 1 and the default branch are identical, each closing the cursor and
     * then releasing the query, so index 1 and index 2 behave alike.
     */
    public final Tournament loadTournament() {
        Tournament tournament;
        int columnIndexOrThrow;
        int columnIndexOrThrow2;
        int columnIndexOrThrow3;
        int columnIndexOrThrow4;
        int columnIndexOrThrow5;
        int columnIndexOrThrow6;
        int columnIndexOrThrow7;
        int columnIndexOrThrow8;
        int columnIndexOrThrow9;
        int columnIndexOrThrow10;
        int columnIndexOrThrow11;
        RoomSQLiteQuery preparedQuery = this.query;
        TournamentDaoImpl daoImpl = this.dao;
        switch (this.index) {
            case 1: {
                Cursor query = DBUtil.query(daoImpl.database, preparedQuery, false, null);
                try {
                    columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "status");
                    columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "createdAt");
                    columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "updatedAt");
                    columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "championPlayerId");
                    columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "totalRounds");
                    columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "playerCount");
                    columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "setsTotal");
                    columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "setsToWin");
                    columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "finalSetsTotal");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "clubKey");
                    // Starts as null so that an empty cursor, where moveToFirst returns false,
                    // produces null instead of an exception.
                    tournament = null;
                    if (query.moveToFirst()) {
                        tournament = new Tournament(query.getLong(columnIndexOrThrow), query.getString(columnIndexOrThrow2), query.getString(columnIndexOrThrow3), query.getLong(columnIndexOrThrow4), query.getLong(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getLong(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7), query.getInt(columnIndexOrThrow8), query.getInt(columnIndexOrThrow9), query.getInt(columnIndexOrThrow10), query.getInt(columnIndexOrThrow11), query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12));
                    }
                    return tournament;
                } finally {
                    query.close();
                    preparedQuery.release();
                }
            }
            default: {
                // Same single-row mapping as case 1, reached from call() with index 2.
                Cursor query2 = DBUtil.query(daoImpl.database, preparedQuery, false, null);
                try {
                    columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query2, "id");
                    columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query2, "name");
                    columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query2, "status");
                    columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query2, "createdAt");
                    columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query2, "updatedAt");
                    columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query2, "championPlayerId");
                    columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query2, "totalRounds");
                    columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query2, "playerCount");
                    columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query2, "setsTotal");
                    columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query2, "setsToWin");
                    columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query2, "finalSetsTotal");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query2, "clubKey");
                    tournament = null;
                    if (query2.moveToFirst()) {
                        tournament = new Tournament(query2.getLong(columnIndexOrThrow), query2.getString(columnIndexOrThrow2), query2.getString(columnIndexOrThrow3), query2.getLong(columnIndexOrThrow4), query2.getLong(columnIndexOrThrow5), query2.isNull(columnIndexOrThrow6) ? null : query2.getLong(columnIndexOrThrow6), query2.getInt(columnIndexOrThrow7), query2.getInt(columnIndexOrThrow8), query2.getInt(columnIndexOrThrow9), query2.getInt(columnIndexOrThrow10), query2.getInt(columnIndexOrThrow11), query2.isNull(columnIndexOrThrow13) ? null : query2.getString(columnIndexOrThrow13));
                    }
                    return tournament;
                } finally {
                    query2.close();
                    preparedQuery.release();
                }
            }
        }
    }
}
