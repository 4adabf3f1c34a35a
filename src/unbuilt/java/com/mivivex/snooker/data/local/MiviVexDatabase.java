package com.mivivex.snooker.data.local;

import settings.GameDao;
import app.settings.MatchDaoImpl;
import app.settings.PlayerDao;
import app.settings.SchemaMigration;
import app.settings.TournamentDaoImpl;
import app.settings.TournamentMatchDao;

import app.util.AppUtils;

import x0.c0_2;

/**
 * Abstract database type; the DAO getter names differ from their return types, so go by the type.
 */
public abstract class MiviVexDatabase extends c0_2 {

    /**
     * volatile so a value written by one thread is seen by all others.
     */
    public static volatile MiviVexDatabase instance;
    public static final AppUtils lock;
    /**
     * Eight migrations are built once at class load, one for each argument 0 through 7; each field
     * name matches its argument, not its declaration order.
     */
    public static final SchemaMigration migration7;
    public static final SchemaMigration migration6;
    public static final SchemaMigration migration5;
    public static final SchemaMigration migration0;
    public static final SchemaMigration migration1;
    public static final SchemaMigration migration2;
    public static final SchemaMigration migration3;
    public static final SchemaMigration migration4;

    public abstract TournamentDaoImpl deviceDao();

    public abstract MatchDaoImpl playerDao();

    public abstract TournamentMatchDao historyDao();

    public abstract PlayerDao tableDao();

    public abstract GameDao gameDao();

    static {
        lock = new AppUtils();
        migration7 = new SchemaMigration(7);
        migration6 = new SchemaMigration(6);
        migration5 = new SchemaMigration(5);
        migration0 = new SchemaMigration(0);
        migration1 = new SchemaMigration(1);
        migration2 = new SchemaMigration(2);
        migration3 = new SchemaMigration(3);
        migration4 = new SchemaMigration(4);
    }
}
