package app.settings;

import b1.h_2;
import com.mivivex.snooker.data.local.MiviVexDatabase;
import com.mivivex.snooker.data.model.Match;
import x0.k_2;

/**
 * Kind 0 deletes a match by id; any other kind rewrites every column of the row with the matching
 * id.
 */
public final class MatchDeleteUpdateAdapter extends k_2 {

    public final int kind;
    public MatchDeleteUpdateAdapter(MiviVexDatabase miviVexDatabase, int k) {
        super(miviVexDatabase, 0);
        this.kind = k;
    }

    @Override
    public final String c() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                // Only position 1 is bound for this statement; the other fields of the Match are
                // not used.
                return "DELETE FROM `matches` WHERE `id` = ?";
            default:
                // OR ABORT: a constraint violation stops this statement and undoes its own
                // changes. Position 21 is the WHERE id, bound from the same getId() as position 1,
                // so the row keeps its id.
                return "UPDATE OR ABORT `matches` SET `id` = ?,`player1Id` = ?,`player2Id` = ?,`player1Score` = ?,`player2Score` = ?,`startedAt` = ?,`endedAt` = ?,`durationSeconds` = ?,`winnerPlayerId` = ?,`isDraw` = ?,`player1HighestBreak` = ?,`player2HighestBreak` = ?,`matchHighestBreak` = ?,`breakHistorySummary` = ?,`matchType` = ?,`tournamentId` = ?,`tournamentRound` = ?,`tableSize` = ?,`updatedAt` = ?,`frameId` = ? WHERE `id` = ?";
        }
    }

    /**
     * Both branches call bindMatch; the statement chosen by kind decides which positions it fills.
     */
    @Override
    public final void e(h_2 statement,Object entry) {
            int kind = this.kind;
            switch (kind) {
                case 0:
                    this.bindMatch(statement,(Match) entry);
                    break;
                default:
                    this.bindMatch(statement,(Match) entry);
                    break;
            }
    }

    public final void bindMatch(h_2 statement, Match match) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                statement.E(1, match.getId());
                break;
            default:
                statement.E(1, match.getId());
                statement.E(2, match.getPlayer1Id());
                statement.E(3, match.getPlayer2Id());
                statement.E(4, match.getPlayer1Score());
                statement.E(5, match.getPlayer2Score());
                statement.E(6, match.getStartedAt());
                if (match.getEndedAt() == null) {
                    statement.q(7);
                } else {
                    statement.E(7, match.getEndedAt());
                }

                statement.E(8, match.getDurationSeconds());
                if (match.getWinnerPlayerId() == null) {
                    statement.q(9);
                } else {
                    statement.E(9, match.getWinnerPlayerId());
                }

                statement.E(10, (long)(match.isDraw() ? 1 : 0));
                statement.E(11, match.getPlayer1HighestBreak());
                statement.E(12, match.getPlayer2HighestBreak());
                statement.E(13, match.getMatchHighestBreak());
                if (match.getBreakHistorySummary() == null) {
                    statement.q(14);
                } else {
                    statement.h(14, match.getBreakHistorySummary());
                }

                statement.h(15, match.getMatchType());
                if (match.getTournamentId() == null) {
                    statement.q(16);
                } else {
                    statement.E(16, match.getTournamentId());
                }

                if (match.getTournamentRound() == null) {
                    statement.q(17);
                } else {
                    statement.E(17, match.getTournamentRound().intValue());
                }

                statement.h(18, match.getTableSize());
                statement.E(19, match.getUpdatedAt());
                if (match.getFrameId() == null) {
                    statement.q(20);
                } else {
                    statement.h(20, match.getFrameId());
                }

                // The WHERE id reuses getId(), so a Match whose id matches no row updates nothing.
                statement.E(21, match.getId());
        }

    }
}
