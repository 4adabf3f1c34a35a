package app.settings;

import com.mivivex.snooker.data.local.MiviVexDatabase;
import x0.c0_2;

/**
 * Tournament Dao Implementation
 */
public final class TournamentDaoImpl {
  public final c0_2 database;

  public final SnapshotTournamentInsertAdapter insertAdapter;

  public final TournamentDeleteUpdateAdapter updateAdapter;

  /**
   * Deletes by id go through statementAdapter, which RowUpdateCallable kind 0 binds with a single
   * id.
   */
  public final DeleteRowStatement statementAdapter;

  public TournamentDaoImpl(final MiviVexDatabase __db) {
    this.database = __db;
    this.insertAdapter = new SnapshotTournamentInsertAdapter(this, __db, 1);
    // The delete adapter is created but not kept
    new TournamentDeleteUpdateAdapter(__db, 0);
    // This kind-1 adapter is the full-row UPDATE that TournamentTransactionCallable uses.
    this.updateAdapter = new TournamentDeleteUpdateAdapter(__db, 1);
    this.statementAdapter = new DeleteRowStatement(this, __db, 1);
  }
}
