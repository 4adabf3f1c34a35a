package app.settings;

import com.mivivex.snooker.data.model.Player;
import q2.l_2;
import x0.c0_2;

import java.util.concurrent.Callable;

public final class PlayerTransactionCallable implements Callable {
  public final int kind;

  public final PlayerDaoImpl dao;

  public final Player player;

  public PlayerTransactionCallable(final PlayerDaoImpl dao, final Player player, final int kind) {
    this.kind = kind;
    this.dao = dao;
    this.player = player;
  }

  @Override
  public final Object call() {
    switch (kind) {
      case 0: {
        final c0_2 database = dao.database;
        database.b();
        Long id;
        try {
          id = dao.playerInsertAdapter.h(player);
          // This runs only after a normal insert; the finally call runs whether or not it throws.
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
          dao.playerSaveAdapter.f(player);
          database.l();
        } finally {
          database.i();
        }
        return l_2.a;
      }
    }
  }
}
