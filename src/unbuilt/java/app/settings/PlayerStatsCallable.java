package app.settings;

import b1.h_2;
import q2.l_2;

import java.util.concurrent.Callable;

public final class PlayerStatsCallable implements Callable {
  public final int kind;

  public final PlayerDaoImpl dao;

  /**
   * kind 0 binds firstValue to slots 1 to 8 and 10, and secondValue to slot 9; the other kinds
   * bind firstValue to slot 1 and secondValue to slot 2.
   */
  public final long firstValue;

  public final long secondValue;

  public PlayerStatsCallable(final PlayerDaoImpl dao, final long firstValue, final long secondValue,
      final int kind) {
    this.kind = kind;
    this.dao = dao;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
  }

  /**
   * kind 0 uses playerUpdateAdapter, 1 tournamentWonStatement, 2 archiveStatement, and anything
   * else tournamentPlayedStatement.
   */
  public final l_2 execute() {
    switch (kind) {
      case 0: {
        final h_2 _stmt = dao.playerUpdateAdapter.a();
        // Every slot takes the first value except the ninth
        _stmt.E(1, firstValue);
        _stmt.E(2, firstValue);
        _stmt.E(3, firstValue);
        _stmt.E(4, firstValue);
        _stmt.E(5, firstValue);
        _stmt.E(6, firstValue);
        _stmt.E(7, firstValue);
        _stmt.E(8, firstValue);
        // For example, firstValue 7 and secondValue 1000 bind 7 nine times and 1000 only here.
        _stmt.E(9, secondValue);
        _stmt.E(10, firstValue);
        try {
          dao.database.b();
          try {
            _stmt.m();
            dao.database.l();
          } finally {
            dao.database.i();
          }
        } finally {
          // The outer finally makes this call run even when execution or the transaction calls
          // throw.
          dao.playerUpdateAdapter.d(_stmt);
        }
        return l_2.a;
      }
      case 1: {
        final h_2 _stmt = dao.tournamentWonStatement.a();
        _stmt.E(1, firstValue);
        _stmt.E(2, secondValue);
        try {
          dao.database.b();
          try {
            _stmt.m();
            dao.database.l();
          } finally {
            dao.database.i();
          }
        } finally {
          dao.tournamentWonStatement.d(_stmt);
        }
        return l_2.a;
      }
      case 2: {
        final h_2 _stmt = dao.archiveStatement.a();
        _stmt.E(1, firstValue);
        _stmt.E(2, secondValue);
        try {
          dao.database.b();
          try {
            _stmt.m();
            dao.database.l();
          } finally {
            dao.database.i();
          }
        } finally {
          dao.archiveStatement.d(_stmt);
        }
        return l_2.a;
      }
      default: {
        final h_2 _stmt = dao.tournamentPlayedStatement.a();
        _stmt.E(1, firstValue);
        _stmt.E(2, secondValue);
        try {
          dao.database.b();
          try {
            _stmt.m();
            dao.database.l();
          } finally {
            dao.database.i();
          }
        } finally {
          dao.tournamentPlayedStatement.d(_stmt);
        }
        return l_2.a;
      }
    }
  }

  @Override
  public final Object call() {
    // execute already returns l_2.a for every kind; call discards it and returns the same value.
    execute();
    return l_2.a;
  }
}
