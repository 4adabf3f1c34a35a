/*
 * Supplies Room's delete-or-update adapter for the players table, with kind choosing the SQL and
 * how a Player is bound to it. Room takes the statement text from createQuery and then calls bind
 * for each entity, so placeholder positions in the two must line up.
 */
package app.settings;

import androidx.sqlite.db.SupportSQLiteStatement;
import com.mivivex.snooker.data.local.MiviVexDatabase;
import com.mivivex.snooker.data.model.Player;
import androidx.room.EntityDeletionOrUpdateAdapter;

public final class PlayerWriter extends EntityDeletionOrUpdateAdapter {
    // 0 deletes a player by id, anything else updates every column.
    public final int kind;

    public PlayerWriter(MiviVexDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `players` WHERE `id` = ?";
            default:
                // The SET list uses slots 1 to 15 in column order and the WHERE id takes slot 16,
                // so changing the column list means renumbering bind; UPDATE OR ABORT stops the
                // statement on a constraint conflict.
                return "UPDATE OR ABORT `players` SET `id` = ?,`name` = ?,`imageUri` = ?,`createdAt` = ?,`updatedAt` = ?,`archived` = ?,`totalMatches` = ?,`wins` = ?,`losses` = ?,`draws` = ?,`tournamentsPlayed` = ?,`tournamentsWon` = ?,`nameKey` = ?,`memberNumber` = ?,`venueId` = ? WHERE `id` = ?";
        }
    }

    /**
     * Both cases cast to Player and call the typed overload, which does the kind-specific binding;
     * any other entity type throws ClassCastException.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (this.kind) {
            case 0:
                bind(statement, (Player) entity);
                return;
            default:
                bind(statement, (Player) entity);
                return;
        }
    }

    public final void bind(SupportSQLiteStatement statement, Player player) {
        switch (this.kind) {
            case 0:
                // Only the id is bound, matching the single placeholder in the delete statement.
                statement.bindLong(1, player.getId());
                return;
            default:
                // The id is bound twice, at slot 1 for SET and at 16 for WHERE, so the matching
                // row is rewritten with the same id.
                statement.bindLong(1, player.getId());
                statement.bindString(2, player.getName());
                // Nullable fields get an explicit bindNull; name and nameKey are bound with
                // bindString without a null check.
                if (player.getImageUri() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, player.getImageUri());
                }
                statement.bindLong(4, player.getCreatedAt());
                statement.bindLong(5, player.getUpdatedAt());
                // archived is written as 1 or 0, which the readers map back with non-zero meaning
                // true.
                statement.bindLong(6, (long) (player.getArchived() ? 1 : 0));
                statement.bindLong(7, player.getTotalMatches());
                statement.bindLong(8, player.getWins());
                statement.bindLong(9, player.getLosses());
                statement.bindLong(10, player.getDraws());
                statement.bindLong(11, player.getTournamentsPlayed());
                statement.bindLong(12, player.getTournamentsWon());
                statement.bindString(13, player.getNameKey());
                if (player.getMemberNumber() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, player.getMemberNumber().longValue());
                }
                if (player.getVenueId() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, player.getVenueId());
                }
                statement.bindLong(16, player.getId());
                return;
        }
    }
}
