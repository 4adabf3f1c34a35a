/*
 * Supplies Room's EntityDeletionOrUpdateAdapter with either a delete or a full-row update of the
 * tournaments table, keyed by id, and binds a Tournament to it. Room compiles createQuery once,
 * then handle binds each entity and runs the statement. createQuery and bind switch on the same
 * kind, so their slot numbers must agree.
 */
package app.settings;

import androidx.sqlite.db.SupportSQLiteStatement;
import com.mivivex.snooker.data.local.MiviVexDatabase;
import com.mivivex.snooker.data.model.Tournament;
import androidx.room.EntityDeletionOrUpdateAdapter;

/**
 * Tournament Delete/Update Adapter
 * Handles tournament delete and update operations
 */
public final class TournamentDeleteUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  /**
   * 0 deletes by id. Any other value updates twelve columns.
   */
  public final int kind;

  public TournamentDeleteUpdateAdapter(final MiviVexDatabase database, final int kind) {
    super(database);
    this.kind = kind;
  }

  @Override
  public final String createQuery() {
    switch (kind) {
      case 0:
        return "DELETE FROM `tournaments` WHERE `id` = ?";
      default:
        // OR ABORT fails the statement if the new values clash with a unique constraint. Slot 1
        // sets id itself, so binding the current id leaves the key unchanged.
        return "UPDATE OR ABORT `tournaments` SET `id` = ?,`name` = ?,`status` = ?,`createdAt` = ?,`updatedAt` = ?,`championPlayerId` = ?,`totalRounds` = ?,`playerCount` = ?,`setsTotal` = ?,`setsToWin` = ?,`finalSetsTotal` = ?,`clubKey` = ? WHERE `id` = ?";
    }
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final Object entity) {
    bind(statement, (Tournament) entity);
  }

  public final void bind(final SupportSQLiteStatement statement, final Tournament entity) {
    switch (kind) {
      case 0:
        statement.bindLong(1, entity.getId());
        return;
      default:
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getStatus());
        statement.bindLong(4, entity.getCreatedAt());
        statement.bindLong(5, entity.getUpdatedAt());
        // championPlayerId and clubKey are optional, and absent values are written as SQL NULL.
        if (entity.getChampionPlayerId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getChampionPlayerId());
        }
        statement.bindLong(7, entity.getTotalRounds());
        statement.bindLong(8, entity.getPlayerCount());
        statement.bindLong(9, entity.getSetsTotal());
        statement.bindLong(10, entity.getSetsToWin());
        statement.bindLong(11, entity.getFinalSetsTotal());
        if (entity.getClubKey() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getClubKey());
        }
        // The WHERE clause repeats the id
        statement.bindLong(13, entity.getId());
        return;
    }
  }
}
