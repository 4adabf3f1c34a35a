/*
 * Runs match queries and writes against the given database. Each method acquires a
 * RoomSQLiteQuery, binds its arguments in placeholder order, and passes a callable to
 * CoroutinesRoom. Reads run with inTransaction false; writes run with true. observeMatches instead
 * returns a Flow that Room re-queries whenever the matches table changes. Single inserts choose
 * their conflict behaviour through the MatchInsertTask selector, and updates go through
 * updateAdapter in an explicit transaction.
 */
package app.settings;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.mivivex.snooker.data.local.MiviVexDatabase;
import com.mivivex.snooker.data.model.Match;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Match queries and writes against the database passed in. Reads go through MatchQueryCallable,
 * single inserts through MatchInsertTask and list inserts through LiveMatchSnapshotQuery.
 */
public final class MatchDaoImpl implements MatchDao {
    public final RoomDatabase database;
    // INSERT OR REPLACE, used for lists.
    public final MatchInsertAdapter adapter;
    // INSERT OR IGNORE: a second save of the same frameId inserts nothing.
    public final MatchInsertAdapter matchWriter;
    /**
     * This refers to the same instance as adapter, not a third writer.
     */
    public final MatchInsertAdapter alternateMatchWriter;
    public final MatchDeleteUpdateAdapter updateAdapter;

    public MatchDaoImpl(MiviVexDatabase database) {
        this.database = database;
        // Selector 0 is the writer that ignores conflicts and selector 1 the one that replaces,
        // matching the field comments above.
        this.matchWriter = new MatchInsertAdapter(database, 0);
        this.adapter = new MatchInsertAdapter(database, 1);
        this.alternateMatchWriter = this.adapter;
        new MatchDeleteUpdateAdapter(database, 0);
        this.updateAdapter = new MatchDeleteUpdateAdapter(database, 1);
    }

    @Override
    public final Flow observeMatches() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM matches ORDER BY startedAt DESC, id DESC", 0);
        // The table list tells Room which tables invalidate the Flow. A write to matches re-runs
        // the query and emits the new list.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"matches"}, new MatchQueryCallable(this, _statement, 4));
    }

    @Override
    public final Object getAllMatches(Continuation continuation) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM matches ORDER BY id ASC", 0);
        // The last argument tells MatchQueryCallable how to read the cursor.
        // getMatchesEndedBetween, getRecentMatches and getMatchesPage share selector 3.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new MatchQueryCallable(this, _statement, 1), continuation);
    }

    @Override
    public final Object getByFrameId(String frameId, Continuation continuation) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM matches WHERE frameId = ? LIMIT 1", 1);
        _statement.bindString(1, frameId);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new MatchQueryCallable(this, _statement, 0), continuation);
    }

    @Override
    public final Object lastRemoteId(Continuation continuation) {
        // MAX over an empty table is NULL, and COALESCE turns that into 0.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COALESCE(MAX(id),0) FROM matches", 0);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new MatchQueryCallable(this, _statement, 2), continuation);
    }

    @Override
    public final Object getMatchesEndedBetween(long from, long to, Continuation continuation) {
        // The range is half-open. With from 1000 and to 2000, a match ending at 1000 is included
        // and one ending at 2000 is not, so adjacent ranges never count a match twice.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM matches WHERE endedAt IS NOT NULL AND endedAt >= ? AND endedAt < ? ORDER BY endedAt DESC", 2);
        _statement.bindLong(1, from);
        _statement.bindLong(2, to);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new MatchQueryCallable(this, _statement, 3), continuation);
    }

    @Override
    public final Object getRecentMatches(int limit, Continuation continuation) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM matches WHERE endedAt IS NOT NULL ORDER BY endedAt DESC LIMIT ?", 1);
        // The Int limit is bound with bindLong, since SQLite binds integers as 64-bit values.
        _statement.bindLong(1, limit);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new MatchQueryCallable(this, _statement, 3), continuation);
    }

    @Override
    public final Object getMatchesPage(long afterId, int limit, Continuation continuation) {
        // Keyset paging: passing the last id of one page as afterId returns the next page, with no
        // offset to drift when rows are inserted between calls.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM matches WHERE id > ? ORDER BY id ASC LIMIT ?", 2);
        _statement.bindLong(1, afterId);
        _statement.bindLong(2, limit);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new MatchQueryCallable(this, _statement, 3), continuation);
    }

    @Override
    public final Object insertMatch(Match match, Continuation continuation) {
        // Selector 1 here and 0 in insertMatchOrIgnore pick the insert conflict mode inside
        // MatchInsertTask.
        return CoroutinesRoom.execute(this.database, true, new MatchInsertTask(this, match, 1), continuation);
    }

    @Override
    public final Object insertMatchOrIgnore(Match match, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new MatchInsertTask(this, match, 0), continuation);
    }

    @Override
    public final Object insertMatches(List<Match> matches, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new LiveMatchSnapshotQuery(2, this, matches), continuation);
    }

    @Override
    public final Object updateMatch(Match match, Continuation continuation) {
        // If handle throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // update back. The Room transaction entered by execute then sees the failure.
        return CoroutinesRoom.execute(this.database, true, () -> {
            this.database.beginTransaction();
            try {
                this.updateAdapter.handle(match);
                this.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.database.endTransaction();
            }
        }, continuation);
    }
}
