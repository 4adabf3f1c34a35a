/*
 * Binds the Room database class to its schema and DAOs. createOpenHelper wraps the configured
 * SQLite helper around a RoomOpenHelper whose delegate is SchemaHelper. SchemaHelper hands the
 * opened connection back through attachOpenedDatabase, so queries and the invalidation tracker run
 * on that connection. The tracker watches the same five tables that clearAllTables empties, and
 * each DAO getter builds its implementation on first call and returns that same instance
 * afterwards.
 */
package com.mivivex.snooker.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.schema.SchemaHelper;
import app.settings.GameDao;
import app.settings.LiveMatchSnapshotDao;
import app.settings.MatchDao;
import app.settings.MatchDaoImpl;
import app.settings.PlayerDao;
import app.settings.PlayerDaoImpl;
import app.settings.TournamentDao;
import app.settings.TournamentDaoImpl;
import app.settings.TournamentMatchDao;
import app.settings.TournamentMatchStore;

/**
 * The database Room.databaseBuilder finds by name: schema version 9 with SchemaHelper as the open
 * helper delegate, and one lazily made DAO per table.
 */
public final class MiviVexDatabase_Impl extends MiviVexDatabase {
    /**
     * Each DAO is cached in a volatile field, so the unlocked read in its getter sees an instance
     * that another thread has finished building.
     */
    private volatile PlayerDao _playerDao;
    private volatile MatchDao _matchDao;
    private volatile TournamentDao _tournamentDao;
    private volatile TournamentMatchStore _tournamentMatchDao;
    private volatile LiveMatchSnapshotDao _snapshotDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // On open, RoomOpenHelper checks the given identity hash against the one stored in the
        // file; both hash arguments are the same string.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new SchemaHelper(this), "6ee09da8c1ef85d8ddb88a256b28ea31", "6ee09da8c1ef85d8ddb88a256b28ea31");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    // Called by SchemaHelper.onOpen.
    public void attachOpenedDatabase(SupportSQLiteDatabase db) {
        // Keeps the opened connection as this database's own and has the invalidation tracker set
        // itself up on it, so that table changes can be observed.
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only these table names are watched; a change to a table left off this list would reach
        // no observer.
        return new InvalidationTracker(this, "players", "matches", "tournaments", "tournament_matches", "live_match_snapshot");
    }

    @Override
    public void clearAllTables() {
        // Room throws here on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // The five deletes run in one transaction, so either every table is emptied or, if one
        // fails, none is.
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `players`");
            _db.execSQL("DELETE FROM `matches`");
            _db.execSQL("DELETE FROM `tournaments`");
            _db.execSQL("DELETE FROM `tournament_matches`");
            _db.execSQL("DELETE FROM `live_match_snapshot`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This runs even when a delete failed. The checkpoint writes the write-ahead log back
            // into the main file, and VACUUM, which SQLite refuses inside a transaction, is
            // skipped while an outer transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public PlayerDao playerDao() {
        // Once the DAO exists this is a fast path with no locking; the second null check under the
        // lock stops two threads that both saw null from each building one.
        if (_playerDao != null) {
            return _playerDao;
        }
        synchronized (this) {
            if (_playerDao == null) {
                _playerDao = new PlayerDaoImpl(this);
            }
            return _playerDao;
        }
    }

    @Override
    public MatchDao matchDao() {
        if (_matchDao != null) {
            return _matchDao;
        }
        synchronized (this) {
            if (_matchDao == null) {
                _matchDao = new MatchDaoImpl(this);
            }
            return _matchDao;
        }
    }

    @Override
    public TournamentDao tournamentDao() {
        if (_tournamentDao != null) {
            return _tournamentDao;
        }
        synchronized (this) {
            if (_tournamentDao == null) {
                _tournamentDao = new TournamentDaoImpl(this);
            }
            return _tournamentDao;
        }
    }

    @Override
    public TournamentMatchStore tournamentMatchDao() {
        if (_tournamentMatchDao != null) {
            return _tournamentMatchDao;
        }
        synchronized (this) {
            if (_tournamentMatchDao == null) {
                _tournamentMatchDao = new TournamentMatchDao(this);
            }
            return _tournamentMatchDao;
        }
    }

    @Override
    public LiveMatchSnapshotDao snapshotDao() {
        if (_snapshotDao != null) {
            return _snapshotDao;
        }
        synchronized (this) {
            if (_snapshotDao == null) {
                _snapshotDao = new GameDao(this);
            }
            return _snapshotDao;
        }
    }
}
