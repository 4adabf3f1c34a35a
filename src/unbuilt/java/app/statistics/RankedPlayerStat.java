/*
 * Immutable row of one player's ranking and match statistics, with value equality over all eleven
 * fields and a readable toString. equals and hashCode walk the same fields in the same order, and
 * the two doubles are compared with Double.compare and hashed through doubleToLongBits, which
 * keeps those two fields consistent between equality and hashing.
 */
package app.statistics;

import kotlin.jvm.internal.Intrinsics;

public final class RankedPlayerStat {
    public final double averagePointsPerMatch;
    public final int draws;
    public final int gamesPlayed;
    public final int losses;
    public final int maxBreak;
    public final String playerName;
    public final long playerId;
    public final int rank;
    public final int tournamentsWon;
    public final double winRate;
    public final int wins;

    /**
     * Only playerName is checked for null; rank, counts and rates are stored as given with no
     * range checks.
     */
    public RankedPlayerStat(int rank, long playerId, String playerName, int gamesPlayed, int wins, int draws, int losses, int maxBreak, double averagePointsPerMatch, int tournamentsWon, double winRate) {
        Intrinsics.checkNotNullParameter(playerName, "playerName");
        this.rank = rank;
        this.playerId = playerId;
        this.playerName = playerName;
        this.gamesPlayed = gamesPlayed;
        this.wins = wins;
        this.draws = draws;
        this.losses = losses;
        this.maxBreak = maxBreak;
        this.averagePointsPerMatch = averagePointsPerMatch;
        this.tournamentsWon = tournamentsWon;
        this.winRate = winRate;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RankedPlayerStat)) {
            return false;
        }
        RankedPlayerStat rankedPlayerStat = (RankedPlayerStat) obj;
        if (this.rank != rankedPlayerStat.rank) {
            return false;
        }
        if (this.playerId != rankedPlayerStat.playerId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.playerName, rankedPlayerStat.playerName)) {
            return false;
        }
        if (this.gamesPlayed != rankedPlayerStat.gamesPlayed) {
            return false;
        }
        if (this.wins != rankedPlayerStat.wins) {
            return false;
        }
        if (this.draws != rankedPlayerStat.draws) {
            return false;
        }
        if (this.losses != rankedPlayerStat.losses) {
            return false;
        }
        if (this.maxBreak != rankedPlayerStat.maxBreak) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(this.averagePointsPerMatch, rankedPlayerStat.averagePointsPerMatch) != 0) {
            return false;
        }
        if (this.tournamentsWon != rankedPlayerStat.tournamentsWon) {
            return false;
        }
        return Double.compare(this.winRate, rankedPlayerStat.winRate) == 0;
    }

    @Override
    public final int hashCode() {
        int rankHash = this.rank * 31;
        // The long id is folded to an int by XOR of its high and low halves; for playerId 5 and
        // rank 2 that gives 5, so the running value is 2 * 31 + 5 = 67 before the name is mixed in
        // through a_2.e.
        long playerId = this.playerId;
        int result = (((((((((androidx.compose.animation.a_2.e(this.playerName, (rankHash + ((int) (playerId ^ (playerId >>> 32)))) * 31, 31) + this.gamesPlayed) * 31) + this.wins) * 31) + this.draws) * 31) + this.losses) * 31) + this.maxBreak) * 31;
        // doubleToLongBits maps every NaN to one pattern, so the hash agrees with the
        // Double.compare test in equals.
        long doubleToLongBits = Double.doubleToLongBits(this.averagePointsPerMatch);
        int partial = (((result + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)))) * 31) + this.tournamentsWon) * 31;
        long doubleToLongBits2 = Double.doubleToLongBits(this.winRate);
        return partial + ((int) (doubleToLongBits2 ^ (doubleToLongBits2 >>> 32)));
    }

    @Override
    public final String toString() {
        return "RankedPlayerStat(rank=" + this.rank + ", playerId=" + this.playerId + ", playerName=" + this.playerName + ", gamesPlayed=" + this.gamesPlayed + ", wins=" + this.wins + ", draws=" + this.draws + ", losses=" + this.losses + ", maxBreak=" + this.maxBreak + ", averagePointsPerMatch=" + this.averagePointsPerMatch + ", tournamentsWon=" + this.tournamentsWon + ", winRate=" + this.winRate + ")";
    }
}
