/*
 * Implements the tournament DAO over Room. Reads build a RoomSQLiteQuery and hand it, with a
 * TournamentQueryTask, to CoroutinesRoom. Writes hand a Callable to CoroutinesRoom.execute with
 * the transaction flag set. The adapters and shared statement are built once in the constructor
 * against the same database, and those callables reuse them through the public fields.
 */
package app.settings;

import com.mivivex.snooker.data.local.MiviVexDatabase;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import com.mivivex.snooker.data.model.Tournament;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Tournament Dao Implementation
 */
public final class TournamentDaoImpl implements TournamentDao {
  public final RoomDatabase database;

  public final SnapshotTournamentInsertAdapter insertAdapter;

  public final TournamentDeleteUpdateAdapter updateAdapter;

  /**
   * RowUpdateCallable kind 0 uses this and binds the tournament id to its only slot.
   */
  public final DeleteRowStatement statementAdapter;

  public TournamentDaoImpl(final MiviVexDatabase __db) {
    this.database = __db;
    this.insertAdapter = new SnapshotTournamentInsertAdapter(this, __db, 1);
    // The delete adapter is created but not kept
    new TournamentDeleteUpdateAdapter(__db, 0);
    // Kind 1 selects the UPDATE OR ABORT query that rewrites every column of the row with the
    // matching id.
    this.updateAdapter = new TournamentDeleteUpdateAdapter(__db, 1);
    this.statementAdapter = new DeleteRowStatement(this, __db, 1);
  }

  @Override
  public final Flow observeTournaments() {
    // Newest first. id DESC orders tournaments that share a createdAt, so the list order is
    // stable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tournaments ORDER BY createdAt DESC, id DESC", 0);
    // The flow observes the tournaments table and reruns the query when Room reports a change to
    // it. false means the read is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(database, false, new String[]{"tournaments"}, new TournamentQueryTask(this, _statement, 0));
  }

  @Override
  public final Object loadTournaments(final Continuation continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tournaments ORDER BY createdAt DESC, id DESC", 0);
    // Runs the same query once on Room's executor. The CancellationSignal lets a cancelled
    // coroutine stop the query.
    return CoroutinesRoom.execute(database, false, new CancellationSignal(), new TournamentQueryTask(this, _statement, 3), continuation);
  }

  @Override
  public final Object getTournament(final long id, final Continuation continuation) {
    // The second argument to acquire is the placeholder count and must match the SQL. LIMIT 1
    // yields at most one row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tournaments WHERE id = ? LIMIT 1", 1);
    _statement.bindLong(1, id);
    return CoroutinesRoom.execute(database, false, new CancellationSignal(), new TournamentQueryTask(this, _statement, 1), continuation);
  }

  @Override
  public final Object findByClubKey(final String clubKey, final Continuation continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tournaments WHERE clubKey = ? LIMIT 1", 1);
    _statement.bindString(1, clubKey);
    return CoroutinesRoom.execute(database, false, new CancellationSignal(), new TournamentQueryTask(this, _statement, 2), continuation);
  }

  @Override
  public final Object insertTournament(final Tournament tournament, final Continuation continuation) {
    return CoroutinesRoom.execute(database, true, new TournamentTransactionCallable(this, tournament, 0), continuation);
  }

  @Override
  public final Object insertTournaments(final List<Tournament> tournaments, final Continuation<? super kotlin.Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new LiveMatchSnapshotQuery(3, this, tournaments), continuation);
  }

  @Override
  public final Object updateTournament(final Tournament tournament, final Continuation continuation) {
    return CoroutinesRoom.execute(database, true, new TournamentTransactionCallable(this, tournament, 1), continuation);
  }

  @Override
  public final Object deleteTournament(final long id, final Continuation continuation) {
    return CoroutinesRoom.execute(database, true, new RowUpdateCallable(0, id, this), continuation);
  }
}
