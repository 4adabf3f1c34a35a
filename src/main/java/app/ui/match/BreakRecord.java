/*
 * An immutable record of one scoring break: which player made it, how many points it scored, and a
 * sequence number. Equality and hashing use all three ints.
 */
package app.ui.match;

public final class BreakRecord {
    public final int playerNumber;
    public final int points;
    public final int sequence;

    public BreakRecord(int playerNumber, int points, int sequence) {
        this.playerNumber = playerNumber;
        this.points = points;
        this.sequence = sequence;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BreakRecord)) {
            return false;
        }
        BreakRecord breakRecord = (BreakRecord) obj;
        return this.playerNumber == breakRecord.playerNumber && this.points == breakRecord.points && this.sequence == breakRecord.sequence;
    }

    @Override
    public final int hashCode() {
        // Example: player 1, 50 points and sequence 3 give (31 + 50) * 31 + 3 = 2514.
        return (((this.playerNumber * 31) + this.points) * 31) + this.sequence;
    }

    @Override
    public final String toString() {
        return "BreakRecord(playerNumber=" + this.playerNumber + ", points=" + this.points + ", sequence=" + this.sequence + ")";
    }
}
