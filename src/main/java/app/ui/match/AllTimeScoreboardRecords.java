/*
 * Immutable record of two all-time marks, the highest break and the most wins, each with the name
 * of the player who holds it. It mirrors the four allTime fields of MatchState. equals, hashCode
 * and toString cover all four values.
 */
package app.ui.match;

import kotlin.jvm.internal.Intrinsics;

public final class AllTimeScoreboardRecords {
    public final int highestBreak;
    public final String highestBreakPlayerName;
    public final int mostWins;
    public final String mostWinsPlayerName;

    /**
     * Takes both names first and both counts last, which differs from the field order. Because the
     * two names share a type and so do the two counts, swapping either pair still compiles. The
     * names may be null.
     */
    public AllTimeScoreboardRecords(String highestBreakPlayerName, String mostWinsPlayerName, int highestBreak, int mostWins) {
        this.highestBreak = highestBreak;
        this.highestBreakPlayerName = highestBreakPlayerName;
        this.mostWins = mostWins;
        this.mostWinsPlayerName = mostWinsPlayerName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AllTimeScoreboardRecords)) {
            return false;
        }
        AllTimeScoreboardRecords allTimeScoreboardRecords = (AllTimeScoreboardRecords) obj;
        if (this.highestBreak != allTimeScoreboardRecords.highestBreak) {
            return false;
        }
        if (!Intrinsics.areEqual(this.highestBreakPlayerName, allTimeScoreboardRecords.highestBreakPlayerName)) {
            return false;
        }
        // The counts are compared with == and the names through Intrinsics.areEqual.
        return this.mostWins == allTimeScoreboardRecords.mostWins && Intrinsics.areEqual(this.mostWinsPlayerName, allTimeScoreboardRecords.mostWinsPlayerName);
    }

    @Override
    public final int hashCode() {
        // The hash is ((highestBreak * 31 + first name hash) * 31 + mostWins) * 31 plus the second
        // name hash. A null name adds 0.
        int i = (((this.highestBreak * 31) + (this.highestBreakPlayerName == null ? 0 : this.highestBreakPlayerName.hashCode())) * 31 + this.mostWins) * 31;
        return i + (this.mostWinsPlayerName != null ? this.mostWinsPlayerName.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AllTimeScoreboardRecords(highestBreak=");
        sb.append(this.highestBreak);
        sb.append(", highestBreakPlayerName=");
        sb.append(this.highestBreakPlayerName);
        sb.append(", mostWins=");
        sb.append(this.mostWins);
        sb.append(", mostWinsPlayerName=");
        sb.append(this.mostWinsPlayerName);
        sb.append(")");
        return sb.toString();
    }
}
