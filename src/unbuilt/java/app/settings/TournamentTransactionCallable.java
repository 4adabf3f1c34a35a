package app.settings;

import com.mivivex.snooker.data.model.Tournament;
import q2.l_2;
import x0.c0_2;

import java.util.concurrent.Callable;

/**
 * Tournament Transaction Callable
 * Callable implementation for tournament database transactions
 */
public final class TournamentTransactionCallable implements Callable {
  /**
   * kind 0 inserts and returns the new row id; any other value updates and returns l_2.a.
   */
  public final int kind;

  public final TournamentDaoImpl dao;

  public final Tournament tournament;

  public TournamentTransactionCallable(final TournamentDaoImpl dao, final Tournament tournament, final int kind) {
    this.kind = kind;
    this.dao = dao;
    this.tournament = tournament;
  }

  @Override
  public final Object call() {
    switch (kind) {
      case 0: {
        final c0_2 database = dao.database;
        database.b();
        Long id;
        try {
          id = dao.insertAdapter.h(tournament);
          // This is reached only if the insert returns normally; the call in finally runs on both
          // paths.
          database.l();
        } finally {
          database.i();
        }
        return id;
      }
      default: {
        final c0_2 database = dao.database;
        database.b();
        try {
          // This runs inside the same bracket as the insert, so a throw skips the call after it.
          dao.updateAdapter.f(tournament);
          database.l();
        } finally {
          database.i();
        }
        return l_2.a;
      }
    }
  }
}
