/*
 * Match event pairing a player number with a BallColor value and the points awarded. All three
 * fields take part in equality, hashing and toString.
 */
package app.ui.match;

import kotlin.jvm.internal.Intrinsics;

public final class ScoreAction implements MatchEvent {
    public final int playerNumber;
    public final BallColor action;
    public final int awardedPoints;

    public ScoreAction(int playerNumber, BallColor action, int awardedPoints) {
        // Only action is checked, since the two int fields cannot be null.
        Intrinsics.checkNotNullParameter(action, "action");
        this.playerNumber = playerNumber;
        this.action = action;
        this.awardedPoints = awardedPoints;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ScoreAction)) return false;
        ScoreAction scoreAction = (ScoreAction) other;
        if (this.playerNumber != scoreAction.playerNumber) return false;
        // action is compared with !=, that is by reference, not with equals.
        if (this.action != scoreAction.action) return false;
        if (this.awardedPoints != scoreAction.awardedPoints) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Example: player 2, an action hashing to 10 and 4 points give (2*31 + 10)*31 + 4 = 2236.
        return ((this.playerNumber * 31) + this.action.hashCode()) * 31 + this.awardedPoints;
    }

    @Override
    public String toString() {
        return "ScoreAction(playerNumber=" + this.playerNumber + ", action=" + this.action + ", awardedPoints=" + this.awardedPoints + ")";
    }
}
