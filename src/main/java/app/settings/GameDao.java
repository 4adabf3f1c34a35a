/*
 * Implements the snapshot DAO by handing each call to CoroutinesRoom.execute with a callable that
 * receives this DAO. The two writes run with inTransaction true. The read runs outside a
 * transaction with a CancellationSignal, so cancelling the coroutine can abort the query. The
 * constructor builds the insert adapter and delete statement before any call can reach them.
 */
package app.settings;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.mivivex.snooker.data.local.MiviVexDatabase;
import com.mivivex.snooker.data.model.LiveMatchSnapshot;

import kotlin.coroutines.Continuation;

/**
 * The live-match snapshot DAO: one row with id 1, replaced on every save.
 */
public final class GameDao implements LiveMatchSnapshotDao {
    public final RoomDatabase database;
    public final SnapshotTournamentInsertAdapter insertAdapter;
    public final DeleteRowStatement clearStatement;

    public GameDao(MiviVexDatabase database) {
        this.database = database;
        this.insertAdapter = new SnapshotTournamentInsertAdapter(this, database, 0);
        this.clearStatement = new DeleteRowStatement(this, database, 0);
    }

    @Override
    public final Object saveSnapshot(LiveMatchSnapshot snapshot, Continuation continuation) {
        // The snapshot is carried in LiveMatchSnapshotQuery with selector 0. The true flag makes
        // Room run it inside a write transaction.
        return CoroutinesRoom.execute(this.database, true, new LiveMatchSnapshotQuery(0, this, snapshot), continuation);
    }

    @Override
    public final Object getSnapshot(Continuation continuation) {
        // The query has no bind arguments, hence the count 0. Selector 1 of the same callable
        // class runs it and reads the row.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM live_match_snapshot WHERE id = 1 LIMIT 1", 0);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new LiveMatchSnapshotQuery(1, this, _statement), continuation);
    }

    @Override
    public final Object clear(Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new RoomStatementCallable(this, 0), continuation);
    }
}
