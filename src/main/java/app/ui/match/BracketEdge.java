/*
 * An immutable value that pairs two node boxes of a bracket drawing, a source and a target. Its
 * equality, hashing and text are all built from both ends.
 */
package app.ui.match;

import kotlin.jvm.internal.Intrinsics;

public final class BracketEdge {

    public final BracketNodeBounds source;

    public final BracketNodeBounds target;

    /**
     * Only target is checked for null. source may be null, and equals and hashCode accept that:
     * areEqual compares nulls and hashCode counts a null source as 0.
     */
    public BracketEdge(BracketNodeBounds source, BracketNodeBounds target) {
        Intrinsics.checkNotNullParameter(target, "target");
        this.source = source;
        this.target = target;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BracketEdge)) {
            return false;
        }
        BracketEdge bracketEdge = (BracketEdge) obj;
        return Intrinsics.areEqual(this.source, bracketEdge.source) && Intrinsics.areEqual(this.target, bracketEdge.target);
    }

    @Override
    public final int hashCode() {
        return this.target.hashCode() + ((this.source == null ? 0 : this.source.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "BracketEdge(source=" + this.source + ", target=" + this.target + ")";
    }
}
