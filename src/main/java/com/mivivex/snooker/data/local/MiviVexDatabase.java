package com.mivivex.snooker.data.local;

import app.settings.LiveMatchSnapshotDao;
import app.settings.MatchDao;
import app.settings.PlayerDao;
import app.settings.SchemaMigration;
import app.settings.TournamentDao;
import app.settings.TournamentMatchStore;

import androidx.room.RoomDatabase;

/**
 * Abstract database type; Room builds MiviVexDatabase_Impl, which supplies the five DAOs.
 */
public abstract class MiviVexDatabase extends RoomDatabase {

    /**
     * volatile so a value written by one thread is seen by all others.
     */
    public static volatile MiviVexDatabase INSTANCE;
    public static final Object lock;
    /**
     * Eight migrations are built once at class load, one for each argument 0 through 7; each field
     * name is the version it migrates from, not its declaration order.
     */
    public static final SchemaMigration MIGRATION_8;
    public static final SchemaMigration MIGRATION_7;
    public static final SchemaMigration MIGRATION_6;
    public static final SchemaMigration MIGRATION_1;
    public static final SchemaMigration MIGRATION_2;
    public static final SchemaMigration MIGRATION_3;
    public static final SchemaMigration MIGRATION_4;
    public static final SchemaMigration MIGRATION_5;

    public abstract TournamentDao tournamentDao();

    public abstract MatchDao matchDao();

    public abstract TournamentMatchStore tournamentMatchDao();

    public abstract PlayerDao playerDao();

    public abstract LiveMatchSnapshotDao snapshotDao();

    static {
        lock = new Object();
        MIGRATION_8 = new SchemaMigration(7);
        MIGRATION_7 = new SchemaMigration(6);
        MIGRATION_6 = new SchemaMigration(5);
        MIGRATION_1 = new SchemaMigration(0);
        MIGRATION_2 = new SchemaMigration(1);
        MIGRATION_3 = new SchemaMigration(2);
        MIGRATION_4 = new SchemaMigration(3);
        MIGRATION_5 = new SchemaMigration(4);
    }
}
