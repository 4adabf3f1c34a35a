/*
 * Immutable pair of float coordinates with value equality.
 */
package app.ui.match;

public final class BallPoint {
    public final float x;
    public final float y;

    public BallPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BallPoint)) {
            return false;
        }
        BallPoint ballPoint = (BallPoint) obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f. This matches
        // floatToIntBits in hashCode, so equal points always hash alike.
        if (Float.compare(this.x, ballPoint.x) != 0 || Float.compare(this.y, ballPoint.y) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.y) + ((Float.floatToIntBits(this.x) * 31));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BallPoint(x=");
        sb.append(this.x);
        sb.append(", y=");
        sb.append(this.y);
        sb.append(")");
        return sb.toString();
    }
}
