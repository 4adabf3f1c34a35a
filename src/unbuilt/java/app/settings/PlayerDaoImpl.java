package app.settings;

import android.os.CancellationSignal;

import com.mivivex.snooker.data.local.MiviVexDatabase;

import u2.e_2;
import w2.c_2;
import x0.c0_2;
import x0.h0_2;
import y2.b_2;

/**
 * Player queries against the database passed in; every statement and adapter here is bound to that
 * one database.
 */
public final class PlayerDaoImpl implements PlayerDao {
    public final c0_2 __db;
    public final PlayerStatementUpdater __preparedStmtOfClearPlayers;
    public final PlayerStatementUpdater __preparedStmtOfClearPlayersFts;
    public final PlayerStatementUpdater __statementOfKind3;
    public final PlayerStatementUpdater __statementOfKind5;
    public final PlayerStatementUpdater __statementOfKind0;
    public final PlayerInsertAdapter __insertAdapterOfPlayerEntity;
    public final PlayerUpdateAdapter __updateAdapterOfPlayerEntity;

    public PlayerDaoImpl(MiviVexDatabase database) {
        this.__db = database;
        this.__insertAdapterOfPlayerEntity = new PlayerInsertAdapter(database, 0);
        new PlayerInsertAdapter(database, 1);
        new PlayerUpdateAdapter(database, 0);
        this.__updateAdapterOfPlayerEntity = new PlayerUpdateAdapter(database, 1);
        this.__preparedStmtOfClearPlayers = new PlayerStatementUpdater(database, 1);
        this.__preparedStmtOfClearPlayersFts = new PlayerStatementUpdater(database, 2);
        this.__statementOfKind3 = new PlayerStatementUpdater(database, 3);
        new PlayerStatementUpdater(database, 4);
        this.__statementOfKind5 = new PlayerStatementUpdater(database, 5);
        this.__statementOfKind0 = new PlayerStatementUpdater(database, 0);
    }

    public final Object loadPlayers(e_2 continuation) {
        // The count passed with the SQL matches its ? placeholders, none here; ascending id gives
        // callers a stable order.
        h0_2 _statement = h0_2.P(0, "SELECT * FROM players ORDER BY id ASC");
        CancellationSignal _cancellationSignal = new CancellationSignal();
        return b_2.Y(this.__db, _cancellationSignal, new PlayerQueryTask(this, _statement, 4), continuation);
    }

    public final Object findPlayerByNameKey(String str, c_2 continuation) {
        // At most one row comes back; bind index 1 is the single ? placeholder.
        h0_2 _statement = h0_2.P(1, "SELECT * FROM players WHERE nameKey = ? LIMIT 1");
        _statement.h(1, str);
        // A fresh signal per call, so cancelling one query does not cancel another.
        CancellationSignal _cancellationSignal = new CancellationSignal();
        return b_2.Y(this.__db, _cancellationSignal, new PlayerQueryTask(this, _statement, 5), continuation);
    }

}
