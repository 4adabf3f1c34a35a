/*
 * Match event pairing a player number with a points value, compared and hashed on both ints.
 */
package app.ui.match;

public final class ScoreCorrection implements MatchEvent {
    public final int playerNumber;
    public final int points;

    public ScoreCorrection(int playerNumber, int points) {
        this.playerNumber = playerNumber;
        this.points = points;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ScoreCorrection)) return false;
        ScoreCorrection scoreCorrection = (ScoreCorrection) other;
        if (this.playerNumber != scoreCorrection.playerNumber) return false;
        if (this.points != scoreCorrection.points) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Example: player 2 with 7 points hashes to 2*31 + 7 = 69. A negative points value just
        // lowers the sum.
        return (this.playerNumber * 31) + this.points;
    }

    @Override
    public String toString() {
        return "ScoreCorrection(playerNumber=" + this.playerNumber + ", points=" + this.points + ")";
    }
}
