/*
 * An immutable set of eight colors for drawing the bracket, each stored as a packed Compose Color
 * in a long. equals and toString go through the Color helpers, so colors compare by packed value
 * and print in Color's own format.
 */
package app.ui.match;

import androidx.compose.material3.a_2;
import androidx.compose.ui.graphics.Color;

public final class BracketPalette {
    public final long accent;
    public final long canvas;
    public final long card;
    public final long current;
    public final long live;
    public final long muted;
    public final long outline;
    public final long text;

    /**
     * The constructor order is accent, outline, text, muted, live, canvas, card, current, which is
     * not the field declaration order. Callers must pass the colors in this order, because they
     * are all longs and a swap would still compile.
     */
    public BracketPalette(long accent, long outline, long text, long muted, long live, long canvas, long card, long current) {
        this.accent = accent;
        this.outline = outline;
        this.text = text;
        this.muted = muted;
        this.live = live;
        this.canvas = canvas;
        this.card = card;
        this.current = current;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BracketPalette)) {
            return false;
        }
        BracketPalette bracketPalette = (BracketPalette) obj;
        // Every one of the eight colors must match for two palettes to be equal.
        return Color.equals_impl0(this.accent, bracketPalette.accent) && Color.equals_impl0(this.outline, bracketPalette.outline) && Color.equals_impl0(this.text, bracketPalette.text) && Color.equals_impl0(this.muted, bracketPalette.muted) && Color.equals_impl0(this.live, bracketPalette.live) && Color.equals_impl0(this.canvas, bracketPalette.canvas) && Color.equals_impl0(this.card, bracketPalette.card) && Color.equals_impl0(this.current, bracketPalette.current);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The hash starts from accent's hash times 31. It then passes through nested a_2.b calls
        // for outline, text, muted, live, canvas and card in that order, with current's hash added
        // last.
        int accentHash = Color.hashCode_impl(this.accent) * 31;
        return Color.hashCode_impl(this.current) + a_2.b(this.card, a_2.b(this.canvas, a_2.b(this.live, a_2.b(this.muted, a_2.b(this.text, a_2.b(this.outline, accentHash, 31), 31), 31), 31), 31), 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "BracketPalette(accent=" + Color.toString_impl(this.accent) + ", outline=" + Color.toString_impl(this.outline) + ", text=" + Color.toString_impl(this.text) + ", muted=" + Color.toString_impl(this.muted) + ", live=" + Color.toString_impl(this.live) + ", canvas=" + Color.toString_impl(this.canvas) + ", card=" + Color.toString_impl(this.card) + ", current=" + Color.toString_impl(this.current) + ")";
    }
}
