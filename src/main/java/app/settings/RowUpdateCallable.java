/*
 * Runs a one-parameter statement, with the row id in slot 1, inside a Room transaction for either
 * of two dao types, and returns Unit.INSTANCE. The kind decides how owner is cast. 0 expects a
 * TournamentDaoImpl and uses its statementAdapter; any other value expects a TournamentMatchDao
 * and uses its matchUpdateAdapter.
 */
package app.settings;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class RowUpdateCallable implements Callable {
  public final int kind;

  /**
   * Typed as Object so one class serves both daos. An owner that does not match kind throws
   * ClassCastException at the first cast.
   */
  public final Object owner;

  public final long id;

  public RowUpdateCallable(final int kind, final long id, final Object owner) {
    this.kind = kind;
    this.owner = owner;
    this.id = id;
  }

  public final Unit execute() {
    switch (kind) {
      case 0: {
        final SupportSQLiteStatement _stmt = ((TournamentDaoImpl) owner).statementAdapter.acquire();
        _stmt.bindLong(1, id);
        // The outer try only releases the pooled statement, so it returns to its owner even when
        // the transaction fails.
        try {
          ((TournamentDaoImpl) owner).database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            ((TournamentDaoImpl) owner).database.setTransactionSuccessful();
          } finally {
            ((TournamentDaoImpl) owner).database.endTransaction();
          }
        } finally {
          ((TournamentDaoImpl) owner).statementAdapter.release(_stmt);
        }
        return Unit.INSTANCE;
      }
      default: {
        final SupportSQLiteStatement _stmt = ((TournamentMatchDao) owner).matchUpdateAdapter.acquire();
        _stmt.bindLong(1, id);
        try {
          ((TournamentMatchDao) owner).database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            ((TournamentMatchDao) owner).database.setTransactionSuccessful();
          } finally {
            ((TournamentMatchDao) owner).database.endTransaction();
          }
        } finally {
          ((TournamentMatchDao) owner).matchUpdateAdapter.release(_stmt);
        }
        return Unit.INSTANCE;
      }
    }
  }

  @Override
  public final Object call() {
    execute();
    return Unit.INSTANCE;
  }
}
