/*
 * Binds a Match into either a delete or a full-row update of the `matches` table through Room's
 * EntityDeletionOrUpdateAdapter, which asks createQuery for the SQL and then calls bind for each
 * entity. The kind fixed at construction selects both the statement in createQuery and the binding
 * in bindMatch, so the two read the same value and their placeholders line up. Kind 0 deletes by
 * id. Any other value rewrites every column of the row whose id matches the entity's id.
 */
package app.settings;

import androidx.sqlite.db.SupportSQLiteStatement;
import com.mivivex.snooker.data.local.MiviVexDatabase;
import com.mivivex.snooker.data.model.Match;
import androidx.room.EntityDeletionOrUpdateAdapter;

public final class MatchDeleteUpdateAdapter extends EntityDeletionOrUpdateAdapter {

    /**
     * Set once in the constructor. 0 selects the delete statement and delete binding; every other
     * value selects the update statement and the 21-placeholder binding.
     */
    public final int kind;
    public MatchDeleteUpdateAdapter(MiviVexDatabase miviVexDatabase, int k) {
        super(miviVexDatabase);
        this.kind = k;
    }

    @Override
    public final String createQuery() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                return "DELETE FROM `matches` WHERE `id` = ?";
            default:
                // Twenty SET placeholders are followed by a twenty-first in the WHERE clause. OR
                // ABORT makes a constraint conflict abort the statement, so the update fails
                // instead of being skipped.
                return "UPDATE OR ABORT `matches` SET `id` = ?,`player1Id` = ?,`player2Id` = ?,`player1Score` = ?,`player2Score` = ?,`startedAt` = ?,`endedAt` = ?,`durationSeconds` = ?,`winnerPlayerId` = ?,`isDraw` = ?,`player1HighestBreak` = ?,`player2HighestBreak` = ?,`matchHighestBreak` = ?,`breakHistorySummary` = ?,`matchType` = ?,`tournamentId` = ?,`tournamentRound` = ?,`tableSize` = ?,`updatedAt` = ?,`frameId` = ? WHERE `id` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement,Object entry) {
            int kind = this.kind;
            switch (kind) {
                case 0:
                    // Both branches cast the entry to Match, so an entity of any other type throws
                    // ClassCastException before anything is bound.
                    this.bindMatch(statement,(Match) entry);
                    break;
                default:
                    this.bindMatch(statement,(Match) entry);
                    break;
            }
    }

    public final void bindMatch(SupportSQLiteStatement statement, Match match) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                // The delete statement has a single placeholder, so only the id is bound and every
                // other field is ignored.
                statement.bindLong(1, match.getId());
                break;
            default:
                statement.bindLong(1, match.getId());
                statement.bindLong(2, match.getPlayer1Id());
                statement.bindLong(3, match.getPlayer2Id());
                statement.bindLong(4, match.getPlayer1Score());
                statement.bindLong(5, match.getPlayer2Score());
                statement.bindLong(6, match.getStartedAt());
                // When a nullable getter returns null, the column gets bindNull, leaving SQL NULL
                // in the row. The same test guards winnerPlayerId, breakHistorySummary,
                // tournamentId, tournamentRound and frameId.
                if (match.getEndedAt() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, match.getEndedAt());
                }

                statement.bindLong(8, match.getDurationSeconds());
                if (match.getWinnerPlayerId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, match.getWinnerPlayerId());
                }

                // The boolean is stored as an integer: true binds 1 and false binds 0.
                statement.bindLong(10, (long)(match.isDraw() ? 1 : 0));
                statement.bindLong(11, match.getPlayer1HighestBreak());
                statement.bindLong(12, match.getPlayer2HighestBreak());
                statement.bindLong(13, match.getMatchHighestBreak());
                if (match.getBreakHistorySummary() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, match.getBreakHistorySummary());
                }

                statement.bindString(15, match.getMatchType());
                if (match.getTournamentId() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, match.getTournamentId());
                }

                if (match.getTournamentRound() == null) {
                    statement.bindNull(17);
                } else {
                    // The Integer round is unboxed and widened to long for binding, e.g. round 3
                    // binds 3L.
                    statement.bindLong(17, match.getTournamentRound().intValue());
                }

                statement.bindString(18, match.getTableSize());
                statement.bindLong(19, match.getUpdatedAt());
                if (match.getFrameId() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, match.getFrameId());
                }

                // Placeholder 21 is the WHERE id. The same id also goes to placeholder 1, so the
                // update rewrites the other columns but leaves the row's id unchanged.
                statement.bindLong(21, match.getId());
        }

    }
}
