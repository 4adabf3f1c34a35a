/*
 * Immutable snapshot of the balls on a snooker table: how many reds are left, and whether each
 * colour and the cue ball is shown. The fields are declared in alphabetical order, but the
 * constructor, equals, hashCode and toString all use the order of the colours' point values,
 * yellow to black, followed by the cue ball. It has value equality over all eight fields.
 */
package app.ui.match;

public final class SnookerTableState {
    public final boolean blackVisible;
    public final boolean blueVisible;
    public final boolean brownVisible;
    public final boolean cueVisible;
    public final boolean greenVisible;
    public final boolean pinkVisible;
    public final int redsRemaining;
    public final boolean yellowVisible;

    public SnookerTableState() {
        // The starting table: 15 reds, with every colour and the cue ball visible. MatchState uses
        // this as its default tableState.
        this(15, true, true, true, true, true, true, true);
    }

    /**
     * The booleans are positional, in yellow, green, brown, blue, pink, black, cue order, and
     * swapping two of them still compiles. redsRemaining is not range checked, so a value below 0
     * or above 15 is stored as given.
     */
    public SnookerTableState(int redsRemaining, boolean yellowVisible, boolean greenVisible, boolean brownVisible, boolean blueVisible, boolean pinkVisible, boolean blackVisible, boolean cueVisible) {
        this.redsRemaining = redsRemaining;
        this.yellowVisible = yellowVisible;
        this.greenVisible = greenVisible;
        this.brownVisible = brownVisible;
        this.blueVisible = blueVisible;
        this.pinkVisible = pinkVisible;
        this.blackVisible = blackVisible;
        this.cueVisible = cueVisible;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SnookerTableState)) {
            return false;
        }
        SnookerTableState snookerTableState = (SnookerTableState) obj;
        // Compares redsRemaining first, then the seven flags in constructor order.
        if (this.redsRemaining != snookerTableState.redsRemaining) {
            return false;
        }
        if (this.yellowVisible != snookerTableState.yellowVisible) {
            return false;
        }
        if (this.greenVisible != snookerTableState.greenVisible) {
            return false;
        }
        if (this.brownVisible != snookerTableState.brownVisible) {
            return false;
        }
        if (this.blueVisible != snookerTableState.blueVisible) {
            return false;
        }
        if (this.pinkVisible != snookerTableState.pinkVisible) {
            return false;
        }
        return this.blackVisible == snookerTableState.blackVisible && this.cueVisible == snookerTableState.cueVisible;
    }

    @Override
    public final int hashCode() {
        // The hash starts from redsRemaining and mixes in the seven flags in constructor order,
        // using 1231 for true and 1237 for false. A full table with 15 reds therefore hashes
        // differently from one with 14.
        return (((((((((((((this.redsRemaining * 31) + (this.yellowVisible ? 1231 : 1237)) * 31) + (this.greenVisible ? 1231 : 1237)) * 31) + (this.brownVisible ? 1231 : 1237)) * 31) + (this.blueVisible ? 1231 : 1237)) * 31) + (this.pinkVisible ? 1231 : 1237)) * 31) + (this.blackVisible ? 1231 : 1237)) * 31) + (this.cueVisible ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SnookerTableState(redsRemaining=");
        sb.append(this.redsRemaining);
        sb.append(", yellowVisible=");
        sb.append(this.yellowVisible);
        sb.append(", greenVisible=");
        sb.append(this.greenVisible);
        sb.append(", brownVisible=");
        sb.append(this.brownVisible);
        sb.append(", blueVisible=");
        sb.append(this.blueVisible);
        sb.append(", pinkVisible=");
        sb.append(this.pinkVisible);
        sb.append(", blackVisible=");
        sb.append(this.blackVisible);
        sb.append(", cueVisible=");
        sb.append(this.cueVisible);
        sb.append(")");
        return sb.toString();
    }
}
