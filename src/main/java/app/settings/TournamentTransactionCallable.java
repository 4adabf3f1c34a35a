/*
 * Writes one Tournament inside a Room transaction through the dao's insertAdapter or
 * updateAdapter. Begin, mark successful and end sit in a try/finally, so a failure rolls back
 * before the exception propagates.
 */
package app.settings;

import com.mivivex.snooker.data.model.Tournament;
import kotlin.Unit;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

/**
 * Tournament Transaction Callable
 * Callable implementation for tournament database transactions
 */
public final class TournamentTransactionCallable implements Callable {
  /**
   * kind 0 inserts and returns the new row id; any other value updates and returns Unit.INSTANCE.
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
        final RoomDatabase database = dao.database;
        database.beginTransaction();
        Long id;
        try {
          // insertAndReturnId gives the new row id as a Long, which is held until endTransaction
          // commits.
          id = dao.insertAdapter.insertAndReturnId(tournament);
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
        return id;
      }
      default: {
        final RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
          // handle binds the tournament to the UPDATE OR ABORT statement and runs it. A row with
          // no matching id leaves the table unchanged.
          dao.updateAdapter.handle(tournament);
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
        return Unit.INSTANCE;
      }
    }
  }
}
