/*
 * An immutable snapshot of break tracking: the list of past BreakRecord entries plus each player's
 * current break value. All three parts take part in equality and hashing.
 */
package app.ui.match;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;

public final class FinalizedBreakState {
    public final List<BreakRecord> breakHistory;
    public final int currentBreakPlayer1;
    public final int currentBreakPlayer2;

    /**
     * The given ArrayList reference is stored as it is. Later changes made to that list through
     * another reference show up in this object, including in equals and hashCode.
     */
    public FinalizedBreakState(ArrayList breakHistory, int currentBreakPlayer1, int currentBreakPlayer2) {
        this.currentBreakPlayer1 = currentBreakPlayer1;
        this.currentBreakPlayer2 = currentBreakPlayer2;
        this.breakHistory = breakHistory;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FinalizedBreakState)) {
            return false;
        }
        FinalizedBreakState finalizedBreakState = (FinalizedBreakState) obj;
        return this.currentBreakPlayer1 == finalizedBreakState.currentBreakPlayer1 && this.currentBreakPlayer2 == finalizedBreakState.currentBreakPlayer2 && Intrinsics.areEqual(this.breakHistory, finalizedBreakState.breakHistory);
    }

    @Override
    public final int hashCode() {
        // breakHistory has to be non-null here because hashCode calls it directly, while equals
        // goes through areEqual.
        return this.breakHistory.hashCode() + (((this.currentBreakPlayer1 * 31) + this.currentBreakPlayer2) * 31);
    }

    @Override
    public final String toString() {
        return "FinalizedBreakState(currentBreakPlayer1=" + this.currentBreakPlayer1 + ", currentBreakPlayer2=" + this.currentBreakPlayer2 + ", breakHistory=" + this.breakHistory + ")";
    }
}
