/*
 * Runs one of four player UPDATE statements inside a Room transaction and returns Unit.INSTANCE,
 * so a coroutine executor can call it. The kind field picks which shared statement is acquired
 * from the dao, and firstValue and secondValue are bound to its placeholders. The statement is
 * released back to the dao however execution ends.
 */
package app.settings;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class PlayerStatsCallable implements Callable {
  /**
   * 0 binds ten slots. 1, 2 and any other value bind two slots, using tournamentWonStatement,
   * archiveStatement or tournamentPlayedStatement.
   */
  public final int kind;

  public final PlayerDaoImpl dao;

  public final long firstValue;

  public final long secondValue;

  public PlayerStatsCallable(final PlayerDaoImpl dao, final long firstValue, final long secondValue,
      final int kind) {
    this.kind = kind;
    this.dao = dao;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
  }

  public final Unit execute() {
    switch (kind) {
      case 0: {
        final SupportSQLiteStatement _stmt = dao.playerUpdateAdapter.acquire();
        // Every slot takes the first value except the ninth
        _stmt.bindLong(1, firstValue);
        _stmt.bindLong(2, firstValue);
        _stmt.bindLong(3, firstValue);
        _stmt.bindLong(4, firstValue);
        _stmt.bindLong(5, firstValue);
        _stmt.bindLong(6, firstValue);
        _stmt.bindLong(7, firstValue);
        _stmt.bindLong(8, firstValue);
        // The ten slots fit the recount query of PlayerStatementUpdater kind 2, where slot 9 is
        // updatedAt and the rest are the player id. Here firstValue is therefore the id and
        // secondValue the time.
        _stmt.bindLong(9, secondValue);
        _stmt.bindLong(10, firstValue);
        try {
          dao.database.beginTransaction();
          try {
            // If the update throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the change back before the exception leaves. The outer finally still releases the
            // statement for reuse.
            _stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
          } finally {
            dao.database.endTransaction();
          }
        } finally {
          dao.playerUpdateAdapter.release(_stmt);
        }
        return Unit.INSTANCE;
      }
      case 1: {
        final SupportSQLiteStatement _stmt = dao.tournamentWonStatement.acquire();
        // The two-slot updates in PlayerStatementUpdater read "updatedAt = ? WHERE id = ?". In
        // these cases firstValue is the time and secondValue the id, the reverse of case 0.
        _stmt.bindLong(1, firstValue);
        _stmt.bindLong(2, secondValue);
        try {
          dao.database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
          } finally {
            dao.database.endTransaction();
          }
        } finally {
          dao.tournamentWonStatement.release(_stmt);
        }
        return Unit.INSTANCE;
      }
      case 2: {
        final SupportSQLiteStatement _stmt = dao.archiveStatement.acquire();
        _stmt.bindLong(1, firstValue);
        _stmt.bindLong(2, secondValue);
        try {
          dao.database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
          } finally {
            dao.database.endTransaction();
          }
        } finally {
          dao.archiveStatement.release(_stmt);
        }
        return Unit.INSTANCE;
      }
      default: {
        final SupportSQLiteStatement _stmt = dao.tournamentPlayedStatement.acquire();
        _stmt.bindLong(1, firstValue);
        _stmt.bindLong(2, secondValue);
        try {
          dao.database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
          } finally {
            dao.database.endTransaction();
          }
        } finally {
          dao.tournamentPlayedStatement.release(_stmt);
        }
        return Unit.INSTANCE;
      }
    }
  }

  @Override
  public final Object call() {
    // execute already returns Unit.INSTANCE for every kind; call discards it and returns the same value.
    execute();
    return Unit.INSTANCE;
  }
}
