/*
 * Room data access for the players table. Each read builds a RoomSQLiteQuery whose argument count
 * matches its placeholders, binds values from index 1 and hands the query to a PlayerQueryTask
 * with a distinct number. One-shot reads suspend through CoroutinesRoom.execute with a
 * CancellationSignal, while observeActivePlayers and allPlayers return Flows that Room re-runs
 * whenever the players table changes. Writes pass true as the transaction flag and delegate to
 * PlayerTransactionCallable, PlayerStatsCallable or RoomStatementCallable, except replacePlayers,
 * which opens its own transaction around the replace adapter.
 */
package app.settings;

import android.os.CancellationSignal;

import com.mivivex.snooker.data.local.MiviVexDatabase;

import kotlin.coroutines.Continuation;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import com.mivivex.snooker.data.model.Player;
import java.util.List;
import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;

public final class PlayerDaoImpl implements PlayerDao {
    public final RoomDatabase database;
    public final PlayerStatementUpdater playerByIdAdapter;
    public final PlayerStatementUpdater playerUpdateAdapter;
    public final PlayerStatementUpdater archiveStatement;
    public final PlayerStatementUpdater tournamentPlayedStatement;
    public final PlayerStatementUpdater tournamentWonStatement;
    public final PlayerInsertAdapter playerInsertAdapter;
    public final PlayerInsertAdapter playerReplaceAdapter;
    public final PlayerWriter playerSaveAdapter;

    public PlayerDaoImpl(MiviVexDatabase database) {
        this.database = database;
        this.playerInsertAdapter = new PlayerInsertAdapter(database, 0);
        this.playerReplaceAdapter = new PlayerInsertAdapter(database, 1);
        new PlayerWriter(database, 0);
        this.playerSaveAdapter = new PlayerWriter(database, 1);
        this.playerByIdAdapter = new PlayerStatementUpdater(database, 1);
        this.playerUpdateAdapter = new PlayerStatementUpdater(database, 2);
        this.archiveStatement = new PlayerStatementUpdater(database, 3);
        new PlayerStatementUpdater(database, 4);
        this.tournamentPlayedStatement = new PlayerStatementUpdater(database, 5);
        this.tournamentWonStatement = new PlayerStatementUpdater(database, 0);
    }

    @Override
    public final Object loadPlayers(Continuation continuation) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM players ORDER BY id ASC", 0);
        CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new PlayerQueryTask(this, _statement, 4), continuation);
    }

    @Override
    public final Object findPlayerByNameKey(String str, Continuation continuation) {
        // LIMIT 1 gives at most one row, however many players share the nameKey.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM players WHERE nameKey = ? LIMIT 1", 1);
        _statement.bindString(1, str);
        CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new PlayerQueryTask(this, _statement, 5), continuation);
    }


    @Override
    public final Flow observeActivePlayers() {
        // archived = 0 keeps only players not archived; COLLATE NOCASE sorts names without regard
        // to letter case, so 'adam' comes before 'Ben'.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM players WHERE archived = 0 ORDER BY name COLLATE NOCASE ASC", 0);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"players"}, new PlayerQueryTask(this, _statement, 0));
    }

    @Override
    public final Flow allPlayers() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM players ORDER BY name COLLATE NOCASE ASC", 0);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"players"}, new PlayerQueryTask(this, _statement, 1));
    }

    @Override
    public final Object getPlayerById(long id, Continuation continuation) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM players WHERE id = ? LIMIT 1", 1);
        _statement.bindLong(1, id);
        // The CancellationSignal lets Room abort the query if the calling coroutine is cancelled.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new PlayerQueryTask(this, _statement, 2), continuation);
    }

    @Override
    public final Object getPlayersByIds(List<Long> ids, Continuation<? super List<Player>> continuation) {
        // One placeholder per id; the ids themselves are bound, never written into the SQL.
        StringBuilder _sql = StringUtil.newStringBuilder();
        _sql.append("SELECT * FROM players WHERE id IN (");
        // Example: ids [3, 7, 9] give SQL ending in IN (?,?,?) and a statement of three arguments,
        // bound as 3, 7 and 9 at indexes 1 to 3.
        StringUtil.appendPlaceholders(_sql, ids.size());
        _sql.append(")");
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql.toString(), ids.size());
        int _argIndex = 1;
        for (Long id : ids) {
            // Each Long is unboxed for bindLong, so a null element in ids throws
            // NullPointerException.
            _statement.bindLong(_argIndex++, id);
        }
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new PlayerQueryTask(this, _statement, 3), continuation);
    }

    @Override
    public final Object findPlayerByVenueMember(String venueId, long memberNumber, Continuation continuation) {
        // Both columns must match, so a member number is looked up within one venue.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM players WHERE venueId = ? AND memberNumber = ? LIMIT 1", 2);
        _statement.bindString(1, venueId);
        _statement.bindLong(2, memberNumber);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new PlayerQueryTask(this, _statement, 6), continuation);
    }

    @Override
    public final Object nextMemberNumber(Continuation continuation) {
        // Member numbers start at 10.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COALESCE(MAX(memberNumber), 9) + 1 FROM players", 0);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new PlayerQueryTask(this, _statement, 7), continuation);
    }

    @Override
    public final Object insertPlayer(Player player, Continuation continuation) {
        // The flag true runs the write in a transaction; kinds 0 and 1 of
        // PlayerTransactionCallable are used for insert and update.
        return CoroutinesRoom.execute(this.database, true, new PlayerTransactionCallable(this, player, 0), continuation);
    }

    @Override
    public final Object updatePlayer(Player player, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new PlayerTransactionCallable(this, player, 1), continuation);
    }

    @Override
    public final Object replacePlayers(List<Player> players, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, () -> {
            // Opening a transaction inside the execute call keeps the whole list as one unit: if
            // any row fails, endTransaction runs without setTransactionSuccessful and none of the
            // rows are kept.
            this.database.beginTransaction();
            try {
                // Uses the replace adapter, built with 1, rather than the insert adapter built
                // with 0.
                this.playerReplaceAdapter.insert(players);
                this.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.database.endTransaction();
            }
        }, continuation);
    }

    @Override
    public final Object clearPlayers(Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new RoomStatementCallable(this, 1), continuation);
    }

    @Override
    public final Object refreshStats(long playerId, long updatedAt, Continuation continuation) {
        // PlayerStatsCallable receives playerId then updatedAt here, and updatedAt then playerId
        // in the three methods below, each with its own number from 0 to 3.
        return CoroutinesRoom.execute(this.database, true, new PlayerStatsCallable(this, playerId, updatedAt, 0), continuation);
    }

    @Override
    public final Object recordTournamentWin(long playerId, long updatedAt, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new PlayerStatsCallable(this, updatedAt, playerId, 1), continuation);
    }

    @Override
    public final Object archivePlayer(long playerId, long updatedAt, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new PlayerStatsCallable(this, updatedAt, playerId, 2), continuation);
    }

    @Override
    public final Object recordTournamentPlayed(long playerId, long updatedAt, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new PlayerStatsCallable(this, updatedAt, playerId, 3), continuation);
    }
}
