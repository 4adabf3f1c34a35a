/*
 * Match event that carries only a player number; two instances are equal exactly when their
 * numbers match.
 */
package app.ui.match;

public final class RedHidden implements MatchEvent {
    public final int playerNumber;

    public RedHidden(int playerNumber) {
        this.playerNumber = playerNumber;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RedHidden)) return false;
        RedHidden red = (RedHidden) other;
        if (this.playerNumber != red.playerNumber) return false;
        return true;
    }
    @Override
    public int hashCode() {
        // The player number itself is the hash, so events for players 1 and 2 hash to 1 and 2.
        return this.playerNumber;
    }
    @Override
    public String toString() {
        return "RedHidden(playerNumber=" + this.playerNumber + ")";
    }
}
