package app.settings;

import b1.h_2;
import q2.l_2;

import java.util.concurrent.Callable;

public final class RowUpdateCallable implements Callable {
  public final int kind;

  /**
   * owner must be a TournamentDaoImpl when kind is 0 and a TournamentMatchDao otherwise; a
   * mismatch fails at the first cast.
   */
  public final Object owner;

  public final long id;

  /**
   * The argument order is kind, id, owner, which differs from the order the fields are assigned.
   */
  public RowUpdateCallable(final int kind, final long id, final Object owner) {
    this.kind = kind;
    this.owner = owner;
    this.id = id;
  }

  public final l_2 execute() {
    switch (kind) {
      case 0: {
        final h_2 _stmt = ((TournamentDaoImpl) owner).statementAdapter.a();
        // Both statements take a single placeholder, the row id.
        _stmt.E(1, id);
        try {
          ((TournamentDaoImpl) owner).database.b();
          try {
            _stmt.m();
            ((TournamentDaoImpl) owner).database.l();
          } finally {
            ((TournamentDaoImpl) owner).database.i();
          }
        } finally {
          ((TournamentDaoImpl) owner).statementAdapter.d(_stmt);
        }
        return l_2.a;
      }
      default: {
        final h_2 _stmt = ((TournamentMatchDao) owner).matchUpdateAdapter.a();
        _stmt.E(1, id);
        // As in kind 0, the outer finally runs even if execution throws.
        try {
          ((TournamentMatchDao) owner).database.b();
          try {
            _stmt.m();
            ((TournamentMatchDao) owner).database.l();
          } finally {
            ((TournamentMatchDao) owner).database.i();
          }
        } finally {
          ((TournamentMatchDao) owner).matchUpdateAdapter.d(_stmt);
        }
        return l_2.a;
      }
    }
  }

  @Override
  public final Object call() {
    execute();
    return l_2.a;
  }
}
