package app.settings;

import b1.h_2;
import com.mivivex.snooker.data.local.MiviVexDatabase;
import com.mivivex.snooker.data.model.Player;
import x0.k_2;

/**
 * Player Insert Adapter
 * Handles player insert operations
 */
public final class PlayerInsertAdapter extends k_2 {
  /**
   * kind 0 aborts on a conflicting row and any other value replaces it; both share one column list
   * and the same bind.
   */
  public final int kind;

  public PlayerInsertAdapter(final MiviVexDatabase database, final int kind) {
    super(database, 1);
    this.kind = kind;
  }

  @Override
  public final String c() {
    switch (kind) {
      case 0:
        // nullif(?, 0) turns an id of 0 into NULL; any other id is stored as given.
        return "INSERT OR ABORT INTO `players` (`id`,`name`,`imageUri`,`createdAt`,`updatedAt`,`archived`,`totalMatches`,`wins`,`losses`,`draws`,`tournamentsPlayed`,`tournamentsWon`,`nameKey`,`memberNumber`,`venueId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      default:
        return "INSERT OR REPLACE INTO `players` (`id`,`name`,`imageUri`,`createdAt`,`updatedAt`,`archived`,`totalMatches`,`wins`,`losses`,`draws`,`tournamentsPlayed`,`tournamentsWon`,`nameKey`,`memberNumber`,`venueId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
  }

  @Override
  public final void e(final h_2 statement, final Object entity) {
    bind(statement, (Player) entity);
  }

  /**
   * Indexes 1 to 15 follow the column list order; imageUri, memberNumber and venueId are the only
   * fields checked for null.
   */
  public final void bind(final h_2 statement, final Player entity) {
    statement.E(1, entity.getId());
    statement.h(2, entity.getName());
    if (entity.getImageUri() == null) {
      statement.q(3);
    } else {
      statement.h(3, entity.getImageUri());
    }
    statement.E(4, entity.getCreatedAt());
    statement.E(5, entity.getUpdatedAt());
    // archived is stored as 1 or 0.
    if (entity.getArchived()) {
      statement.E(6, 1L);
    } else {
      statement.E(6, 0L);
    }
    statement.E(7, entity.getTotalMatches());
    statement.E(8, entity.getWins());
    statement.E(9, entity.getLosses());
    statement.E(10, entity.getDraws());
    statement.E(11, entity.getTournamentsPlayed());
    statement.E(12, entity.getTournamentsWon());
    // nameKey is bound without a null check, unlike the optional fields around it.
    statement.h(13, entity.getNameKey());
    if (entity.getMemberNumber() == null) {
      statement.q(14);
    } else {
      statement.E(14, entity.getMemberNumber());
    }
    if (entity.getVenueId() == null) {
      statement.q(15);
    } else {
      statement.h(15, entity.getVenueId());
    }
  }
}
