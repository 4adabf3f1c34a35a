/*
 * An immutable triple of highest-break values, one for each player and one for the match. All
 * three ints are compared and hashed.
 */
package app.ui.match;

public final class FinalizedHighestBreaks {
    public final int match;
    public final int player1;
    public final int player2;

    /**
     * The argument order is player1, player2, match, which differs from the field declaration
     * order. Pass the match value last.
     */
    public FinalizedHighestBreaks(int player1, int player2, int match) {
        this.player1 = player1;
        this.player2 = player2;
        this.match = match;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FinalizedHighestBreaks)) {
            return false;
        }
        FinalizedHighestBreaks finalizedHighestBreaks = (FinalizedHighestBreaks) obj;
        return this.player1 == finalizedHighestBreaks.player1 && this.player2 == finalizedHighestBreaks.player2 && this.match == finalizedHighestBreaks.match;
    }

    @Override
    public final int hashCode() {
        // Example: player1 10, player2 20 and match 30 give (310 + 20) * 31 + 30 = 10260.
        return (((this.player1 * 31) + this.player2) * 31) + this.match;
    }

    @Override
    public final String toString() {
        return "FinalizedHighestBreaks(player1=" + this.player1 + ", player2=" + this.player2 + ", match=" + this.match + ")";
    }
}
