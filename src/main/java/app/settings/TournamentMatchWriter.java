/*
 * Supplies Room's delete-or-update adapter for the tournament_matches table, with kind choosing
 * between a delete by id and a full-row update. Room takes the statement from createQuery and
 * fills its placeholders through bind for each match, so the slot numbers in bind must follow the
 * column order in the SQL.
 */
package app.settings;

import androidx.sqlite.db.SupportSQLiteStatement;
import com.mivivex.snooker.data.local.MiviVexDatabase;
import com.mivivex.snooker.data.model.TournamentMatch;
import androidx.room.EntityDeletionOrUpdateAdapter;

public final class TournamentMatchWriter extends EntityDeletionOrUpdateAdapter {
    // 0 deletes a match by id, anything else updates every column.
    public final int kind;

    public TournamentMatchWriter(MiviVexDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `tournament_matches` WHERE `id` = ?";
            default:
                // Seventeen SET placeholders in column order plus the WHERE id as slot 18; UPDATE
                // OR ABORT stops the statement on a constraint conflict.
                return "UPDATE OR ABORT `tournament_matches` SET `id` = ?,`tournamentId` = ?,`roundNumber` = ?,`bracketPosition` = ?,`player1Id` = ?,`player2Id` = ?,`winnerPlayerId` = ?,`linkedMatchId` = ?,`state` = ?,`createdAt` = ?,`updatedAt` = ?,`player1Frames` = ?,`player2Frames` = ?,`framesToWin` = ?,`completedFrameIds` = ?,`pausedSession` = ?,`pausedRuntime` = ? WHERE `id` = ?";
        }
    }

    /**
     * Casts to TournamentMatch in both cases and defers to the typed overload; passing another
     * entity type throws ClassCastException.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (this.kind) {
            case 0:
                bind(statement, (TournamentMatch) entity);
                return;
            default:
                bind(statement, (TournamentMatch) entity);
                return;
        }
    }

    public final void bind(SupportSQLiteStatement statement, TournamentMatch tournamentMatch) {
        switch (this.kind) {
            case 0:
                // The delete binds just the id into its one placeholder.
                statement.bindLong(1, tournamentMatch.getId());
                return;
            default:
                // The id goes at slot 1 and again at slot 18 for the WHERE clause.
                statement.bindLong(1, tournamentMatch.getId());
                statement.bindLong(2, tournamentMatch.getTournamentId());
                statement.bindLong(3, tournamentMatch.getRoundNumber());
                statement.bindLong(4, tournamentMatch.getBracketPosition());
                // The player, winner and linked match ids are nullable Longs, bound as NULL when
                // absent and unboxed otherwise; a match with only player1 set stores NULL in slots
                // 6, 7 and 8.
                if (tournamentMatch.getPlayer1Id() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, tournamentMatch.getPlayer1Id().longValue());
                }
                if (tournamentMatch.getPlayer2Id() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, tournamentMatch.getPlayer2Id().longValue());
                }
                if (tournamentMatch.getWinnerPlayerId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, tournamentMatch.getWinnerPlayerId().longValue());
                }
                if (tournamentMatch.getLinkedMatchId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, tournamentMatch.getLinkedMatchId().longValue());
                }
                // state and completedFrameIds are bound as strings with no null check.
                statement.bindString(9, tournamentMatch.getState());
                statement.bindLong(10, tournamentMatch.getCreatedAt());
                statement.bindLong(11, tournamentMatch.getUpdatedAt());
                statement.bindLong(12, tournamentMatch.getPlayer1Frames());
                statement.bindLong(13, tournamentMatch.getPlayer2Frames());
                statement.bindLong(14, tournamentMatch.getFramesToWin());
                statement.bindString(15, tournamentMatch.getCompletedFrameIds());
                // pausedSession and pausedRuntime are optional text columns, and null writes NULL.
                if (tournamentMatch.getPausedSession() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, tournamentMatch.getPausedSession());
                }
                if (tournamentMatch.getPausedRuntime() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, tournamentMatch.getPausedRuntime());
                }
                // This must stay the last bind, matching the trailing WHERE placeholder.
                statement.bindLong(18, tournamentMatch.getId());
                return;
        }
    }
}
