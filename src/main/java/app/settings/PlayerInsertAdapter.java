/*
 * Builds the insert SQL for one row of the players table and binds a Player's fifteen fields to
 * its placeholders in column order. Room's EntityInsertionAdapter compiles createQuery once and
 * calls bind for each entity it inserts. Column order in the SQL and slot numbers in bind must
 * change together.
 */
package app.settings;

import androidx.sqlite.db.SupportSQLiteStatement;
import com.mivivex.snooker.data.local.MiviVexDatabase;
import com.mivivex.snooker.data.model.Player;
import androidx.room.EntityInsertionAdapter;

/**
 * Player Insert Adapter
 * Handles player insert operations
 */
public final class PlayerInsertAdapter extends EntityInsertionAdapter {
  /**
   * Only 0 gives INSERT OR ABORT, where a clash on a unique key fails the insert. Every other
   * value gives INSERT OR REPLACE, which deletes the clashing row and then inserts.
   */
  public final int kind;

  public PlayerInsertAdapter(final MiviVexDatabase database, final int kind) {
    super(database);
    this.kind = kind;
  }

  @Override
  public final String createQuery() {
    switch (kind) {
      case 0:
        return "INSERT OR ABORT INTO `players` (`id`,`name`,`imageUri`,`createdAt`,`updatedAt`,`archived`,`totalMatches`,`wins`,`losses`,`draws`,`tournamentsPlayed`,`tournamentsWon`,`nameKey`,`memberNumber`,`venueId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      default:
        return "INSERT OR REPLACE INTO `players` (`id`,`name`,`imageUri`,`createdAt`,`updatedAt`,`archived`,`totalMatches`,`wins`,`losses`,`draws`,`tournamentsPlayed`,`tournamentsWon`,`nameKey`,`memberNumber`,`venueId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final Object entity) {
    bind(statement, (Player) entity);
  }

  public final void bind(final SupportSQLiteStatement statement, final Player entity) {
    // The SQL wraps slot 1 in nullif(?, 0), so an id of 0 goes in as NULL and SQLite picks a new
    // rowid for an integer primary key. Any other id is stored as given.
    statement.bindLong(1, entity.getId());
    statement.bindString(2, entity.getName());
    if (entity.getImageUri() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getImageUri());
    }
    statement.bindLong(4, entity.getCreatedAt());
    statement.bindLong(5, entity.getUpdatedAt());
    // SQLite has no boolean type, so archived is stored as 1 for true and 0 for false.
    if (entity.getArchived()) {
      statement.bindLong(6, 1L);
    } else {
      statement.bindLong(6, 0L);
    }
    statement.bindLong(7, entity.getTotalMatches());
    statement.bindLong(8, entity.getWins());
    statement.bindLong(9, entity.getLosses());
    statement.bindLong(10, entity.getDraws());
    statement.bindLong(11, entity.getTournamentsPlayed());
    statement.bindLong(12, entity.getTournamentsWon());
    statement.bindString(13, entity.getNameKey());
    if (entity.getMemberNumber() == null) {
      statement.bindNull(14);
    } else {
      statement.bindLong(14, entity.getMemberNumber());
    }
    if (entity.getVenueId() == null) {
      statement.bindNull(15);
    } else {
      statement.bindString(15, entity.getVenueId());
    }
  }
}
