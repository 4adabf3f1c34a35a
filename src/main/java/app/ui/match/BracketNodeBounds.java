/*
 * An immutable layout box for one node of a bracket: its round and position index, its rectangle
 * as x, y, width and height floats, and which side it sits on. centerY returns the vertical
 * middle, so y 100 with height 40 gives 120.
 */
package app.ui.match;


public final class BracketNodeBounds {

    public final int round;

    public final int position;

    public final float x;

    public final float y;

    public final float width;

    public final float height;

    public final boolean rightSide;

    public BracketNodeBounds(int round, int position, float x, float y, float width, float height, boolean rightSide) {
        this.round = round;
        this.position = position;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.rightSide = rightSide;
    }

    public final float centerY() {
        return (this.height / 2) + this.y;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BracketNodeBounds)) {
            return false;
        }
        BracketNodeBounds bracketNodeBounds = (BracketNodeBounds) obj;
        // Float.compare is used rather than ==, so NaN equals NaN and 0.0 and -0.0 count as
        // different.
        return this.round == bracketNodeBounds.round && this.position == bracketNodeBounds.position && Float.compare(this.x, bracketNodeBounds.x) == 0 && Float.compare(this.y, bracketNodeBounds.y) == 0 && Float.compare(this.width, bracketNodeBounds.width) == 0 && Float.compare(this.height, bracketNodeBounds.height) == 0 && this.rightSide == bracketNodeBounds.rightSide;
    }

    @Override
    public final int hashCode() {
        // Fields fold in declaration order with multiplier 31. rightSide then adds 1231 for true
        // or 1237 for false, the same values Boolean.hashCode uses.
        int hash = ((((((this.round * 31) + this.position) * 31 + Float.hashCode(this.x)) * 31 + Float.hashCode(this.y)) * 31 + Float.hashCode(this.width)) * 31 + Float.hashCode(this.height)) * 31;
        return (this.rightSide ? 1231 : 1237) + hash;
    }

    @Override
    public final String toString() {
        return "BracketNodeBounds(round=" + this.round + ", position=" + this.position + ", x=" + this.x + ", y=" + this.y + ", width=" + this.width + ", height=" + this.height + ", rightSide=" + this.rightSide + ")";
    }
}
