/*
 * Inserts or saves one Player inside a Room transaction. Kind 0 returns the new row id as a Long
 * from playerInsertAdapter. Any other kind passes the player to playerSaveAdapter.handle and
 * returns Unit.INSTANCE.
 */
package app.settings;

import com.mivivex.snooker.data.model.Player;
import kotlin.Unit;
import androidx.room.RoomDatabase;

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
        final RoomDatabase database = dao.database;
        database.beginTransaction();
        Long id;
        try {
          id = dao.playerInsertAdapter.insertAndReturnId(player);
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
        // The id is read inside the transaction but returned only after endTransaction commits. An
        // exception from the insert skips the commit and rolls back.
        return id;
      }
      default: {
        final RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
          dao.playerSaveAdapter.handle(player);
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
        return Unit.INSTANCE;
      }
    }
  }
}
