/*
 * Room data access for the tournament_matches table. Reads build a RoomSQLiteQuery, bind the
 * tournament or match id at index 1 and hand it to a MatchLoader with a distinct number;
 * observeMatches returns a Flow that Room re-runs when the table changes, while the other reads
 * suspend for one result. Writes go through CoroutinesRoom.execute with the transaction flag set
 * and delegate to MatchWriteCallable, LiveMatchSnapshotQuery or RowUpdateCallable.
 */
package app.settings;

import com.mivivex.snooker.data.local.MiviVexDatabase;

import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import com.mivivex.snooker.data.model.TournamentMatch;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Fields are public because MatchWriteCallable, RowUpdateCallable and LiveMatchSnapshotQuery read
 * the database, the insert and update adapters and the delete statement directly; renaming them
 * breaks them.
 */
public final class TournamentMatchDao implements TournamentMatchStore {
    public final RoomDatabase database;
    public final TournamentMatchWriter matchWriter;
    public final DeleteRowStatement matchUpdateAdapter;
    public final SnapshotTournamentInsertAdapter matchInsertAdapter;

    /**
     * The insert adapter and the delete statement take this object as well as the database; all
     * adapters are built once and reused for every write.
     */
    public TournamentMatchDao(MiviVexDatabase database) {
        this.database = database;
        this.matchInsertAdapter = new SnapshotTournamentInsertAdapter(this, database, 2);
        new TournamentMatchWriter(database, 0);
        this.matchWriter = new TournamentMatchWriter(database, 1);
        this.matchUpdateAdapter = new DeleteRowStatement(this, database, 2);
    }

    @Override
    public final Flow observeMatches(long tournamentId) {
        // Rows are ordered by roundNumber, then by bracketPosition within a round; getMatches uses
        // the same ordering.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tournament_matches WHERE tournamentId = ? ORDER BY roundNumber ASC, bracketPosition ASC", 1);
        _statement.bindLong(1, tournamentId);
        // Room re-runs the query and emits a new list each time a write invalidates
        // tournament_matches.
        return CoroutinesRoom.createFlow(database, false, new String[]{"tournament_matches"}, new MatchLoader(this, _statement, 0));
    }

    @Override
    public final Object getMatches(long tournamentId, Continuation continuation) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tournament_matches WHERE tournamentId = ? ORDER BY roundNumber ASC, bracketPosition ASC", 1);
        _statement.bindLong(1, tournamentId);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new MatchLoader(this, _statement, 1), continuation);
    }

    @Override
    public final Object loadAllMatches(Continuation continuation) {
        // No argument is bound, so the query is acquired with a count of 0; rows are grouped by
        // tournament before round and position.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tournament_matches ORDER BY tournamentId ASC, roundNumber ASC, bracketPosition ASC", 0);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new MatchLoader(this, _statement, 2), continuation);
    }

    @Override
    public final Object getMatch(long id, Continuation continuation) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tournament_matches WHERE id = ? LIMIT 1", 1);
        _statement.bindLong(1, id);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new MatchLoader(this, _statement, 3), continuation);
    }

    @Override
    public final Object insertMatch(TournamentMatch match, Continuation continuation) {
        // Resolves to the Long row id produced by the insert adapter.
        return CoroutinesRoom.execute(database, true, new MatchWriteCallable(this, match, 0), continuation);
    }

    @Override
    public final Object insertMatches(List<TournamentMatch> matches, Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new LiveMatchSnapshotQuery(4, this, matches), continuation);
    }

    @Override
    public final Object updateMatch(TournamentMatch match, Continuation continuation) {
        // Kind 1 selects the update branch, which resolves to Unit.
        return CoroutinesRoom.execute(database, true, new MatchWriteCallable(this, match, 1), continuation);
    }

    @Override
    public final Object deleteForTournament(long tournamentId, Continuation continuation) {
        // The tournament id and this object go to RowUpdateCallable; the write runs with the
        // transaction flag set like the others.
        return CoroutinesRoom.execute(database, true, new RowUpdateCallable(1, tournamentId, this), continuation);
    }
}
