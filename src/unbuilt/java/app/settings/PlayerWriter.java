package app.settings;

import b1.h_2;
import com.mivivex.snooker.data.local.MiviVexDatabase;
import com.mivivex.snooker.data.model.Player;
import x0.k_2;

/**
 * Supplies the statement text and bindings to delete or update one Player row, picked by kind.
 */
public final class PlayerWriter extends k_2 {
    // 0 deletes a player by id, anything else updates every column.
    public final int kind;

    public PlayerWriter(MiviVexDatabase database, int kind) {
        this.kind = kind;
        super(database, 0);
    }

    @Override
    public final String c() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `players` WHERE `id` = ?";
            default:
                // Fifteen SET placeholders plus the id in WHERE make 16, and bind fills them in
                // this order.
                return "UPDATE OR ABORT `players` SET `id` = ?,`name` = ?,`imageUri` = ?,`createdAt` = ?,`updatedAt` = ?,`archived` = ?,`totalMatches` = ?,`wins` = ?,`losses` = ?,`draws` = ?,`tournamentsPlayed` = ?,`tournamentsWon` = ?,`nameKey` = ?,`memberNumber` = ?,`venueId` = ? WHERE `id` = ?";
        }
    }

    @Override
    public final void e(h_2 statement, Object entity) {
        switch (this.kind) {
            case 0:
                bind(statement, (Player) entity);
                return;
            default:
                bind(statement, (Player) entity);
                return;
        }
    }

    public final void bind(h_2 statement, Player player) {
        switch (this.kind) {
            case 0:
                statement.E(1, player.getId());
                return;
            default:
                statement.E(1, player.getId());
                statement.h(2, player.getName());
                // The nullable columns imageUri, memberNumber and venueId get q with only their
                // index instead of a value.
                if (player.getImageUri() == null) {
                    statement.q(3);
                } else {
                    statement.h(3, player.getImageUri());
                }
                statement.E(4, player.getCreatedAt());
                statement.E(5, player.getUpdatedAt());
                // Stored as 1 or 0. PlayerQueryTask reads any nonzero value back as true.
                statement.E(6, (long) (player.getArchived() ? 1 : 0));
                statement.E(7, player.getTotalMatches());
                statement.E(8, player.getWins());
                statement.E(9, player.getLosses());
                statement.E(10, player.getDraws());
                statement.E(11, player.getTournamentsPlayed());
                statement.E(12, player.getTournamentsWon());
                statement.h(13, player.getNameKey());
                if (player.getMemberNumber() == null) {
                    statement.q(14);
                } else {
                    statement.E(14, player.getMemberNumber().longValue());
                }
                if (player.getVenueId() == null) {
                    statement.q(15);
                } else {
                    statement.h(15, player.getVenueId());
                }
                // The id is bound again at index 16 for WHERE, so the row is matched by the same
                // id that is written at index 1.
                statement.E(16, player.getId());
                return;
        }
    }
}
