package app.settings;

import b1.h_2;
import com.mivivex.snooker.data.local.MiviVexDatabase;
import com.mivivex.snooker.data.model.Tournament;
import x0.k_2;

/**
 * Tournament Delete/Update Adapter
 * Handles tournament delete and update operations
 */
public final class TournamentDeleteUpdateAdapter extends k_2 {
  /**
   * kind 0 selects the DELETE by id; any other value selects the full-row UPDATE, in both c and
   * bind.
   */
  public final int kind;

  public TournamentDeleteUpdateAdapter(final MiviVexDatabase database, final int kind) {
    super(database, 0);
    this.kind = kind;
  }

  @Override
  public final String c() {
    // The placeholder indexes in each statement must match the indexes in bind. The update has 13
    // placeholders, with the id both first and last.
    switch (kind) {
      case 0:
        return "DELETE FROM `tournaments` WHERE `id` = ?";
      default:
        return "UPDATE OR ABORT `tournaments` SET `id` = ?,`name` = ?,`status` = ?,`createdAt` = ?,`updatedAt` = ?,`championPlayerId` = ?,`totalRounds` = ?,`playerCount` = ?,`setsTotal` = ?,`setsToWin` = ?,`finalSetsTotal` = ?,`clubKey` = ? WHERE `id` = ?";
    }
  }

  @Override
  public final void e(final h_2 statement, final Object entity) {
    bind(statement, (Tournament) entity);
  }

  public final void bind(final h_2 statement, final Tournament entity) {
    switch (kind) {
      case 0:
        statement.E(1, entity.getId());
        return;
      default:
        statement.E(1, entity.getId());
        statement.h(2, entity.getName());
        statement.h(3, entity.getStatus());
        statement.E(4, entity.getCreatedAt());
        statement.E(5, entity.getUpdatedAt());
        // championPlayerId and clubKey are the only fields checked for null, so they alone take a
        // separate branch.
        if (entity.getChampionPlayerId() == null) {
          statement.q(6);
        } else {
          statement.E(6, entity.getChampionPlayerId());
        }
        statement.E(7, entity.getTotalRounds());
        statement.E(8, entity.getPlayerCount());
        statement.E(9, entity.getSetsTotal());
        statement.E(10, entity.getSetsToWin());
        statement.E(11, entity.getFinalSetsTotal());
        if (entity.getClubKey() == null) {
          statement.q(12);
        } else {
          statement.h(12, entity.getClubKey());
        }
        // The WHERE clause repeats the id
        statement.E(13, entity.getId());
        return;
    }
  }
}
