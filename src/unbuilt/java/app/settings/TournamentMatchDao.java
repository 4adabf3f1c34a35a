package app.settings;

import com.mivivex.snooker.data.local.MiviVexDatabase;

import x0.c0_2;

/**
 * Fields are public because MatchWriteCallable reads __db and the insert and delete adapters
 * directly; renaming them breaks it.
 */
public final class TournamentMatchDao {
    public final c0_2 __db;
    public final SnapshotTournamentWriter __deleteAdapterOfTournamentMatch;
    public final DeleteRowStatement __upsertAdapterOfTournamentMatch;
    public final SnapshotTournamentMatchWriter __insertAdapterOfTournamentMatch;

    public TournamentMatchDao(MiviVexDatabase database) {
        this.__db = database;
        this.__insertAdapterOfTournamentMatch = new SnapshotTournamentMatchWriter(this, database, 2);
        new SnapshotTournamentWriter(database, 0);
        this.__deleteAdapterOfTournamentMatch = new SnapshotTournamentWriter(database, 1);
        this.__upsertAdapterOfTournamentMatch = new DeleteRowStatement(this, database, 2);
    }

}
