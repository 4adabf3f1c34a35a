/*
 * Describes a window by its width and height in dp, its pixel size and its text scale. It
 * classifies the window as small, large or landscape to pick padding and spacing. Width and height
 * thresholds grow with textScale, which never counts below 1.
 */
package app.tvimage;

import androidx.compose.ui.unit.Dp;

import app.util.CloseableKt;

public final class TvWindow {
    public final float height;
    public final int pixelsHigh;
    public final int pixelsWide;
    public final float textScale;
    public final float width;

    public TvWindow(float width, float height, int pixelsWide, int pixelsHigh, float textScale) {
        this.width = width;
        this.height = height;
        this.pixelsWide = pixelsWide;
        this.pixelsHigh = pixelsHigh;
        this.textScale = textScale;
    }

    public final boolean isLandscape() {
        // A 960 by 540 dp window at scale 1 is large with a ratio of 1.78, so it is landscape.
        return isLargeScreen() && this.width / this.height >= 1.5f;
    }

    /**
     * Large needs width of at least 840 dp and height of at least 480 dp, each times the scale. At
     * textScale 1.3 that is 1092 by 624 dp, and a scale of 0.8 is treated as 1.
     */
    public final boolean isLargeScreen() {
        float scale = this.textScale;
        return Dp.compareTo_0680j_4_2(this.width, Dp.constructor_impl(CloseableKt.coerceAtLeast(scale, 1.0f) * Dp.constructor_impl(840))) >= 0 && Dp.compareTo_0680j_4_2(this.height, Dp.constructor_impl(CloseableKt.coerceAtLeast(scale, 1.0f) * Dp.constructor_impl(480))) >= 0;
    }

    public final float getPadding() {
        // The 480 dp height check here is not scaled by textScale.
        return isSmallScreen() ? Dp.constructor_impl(12) : Dp.compareTo_0680j_4_2(this.height, Dp.constructor_impl(480)) >= 0 ? Dp.constructor_impl(20) : Dp.constructor_impl(12);
    }

    public final float getSpacing() {
        // Small and large cannot both hold, since small means width below 600 dp times the same
        // scale.
        return isSmallScreen() ? Dp.constructor_impl(16) : isLargeScreen() ? Dp.constructor_impl(32) : Dp.constructor_impl(24);
    }

    public final boolean isSmallScreen() {
        float currentWidth = this.width;
        float scale = this.textScale;
        return Dp.compareTo_0680j_4_2(currentWidth, Dp.constructor_impl(CloseableKt.coerceAtLeast(scale, 1.0f) * Dp.constructor_impl(600))) < 0;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TvWindow)) {
            return false;
        }
        TvWindow tvWindow = (TvWindow) other;
        // Text scale uses Float.compare, so NaN equals NaN but 0.0 differs from -0.0.
        return Dp.equals_impl0(this.width, tvWindow.width) && Dp.equals_impl0(this.height, tvWindow.height) && this.pixelsWide == tvWindow.pixelsWide && this.pixelsHigh == tvWindow.pixelsHigh && Float.compare(this.textScale, tvWindow.textScale) == 0;
    }

    public final int hashCode() {
        return Float.floatToIntBits(this.textScale) + ((((androidx.compose.animation.a_2.D(this.height, Dp.hashCode_impl(this.width) * 31, 31) + this.pixelsWide) * 31) + this.pixelsHigh) * 31);
    }

    public final String toString() {
        return "TvWindow(width=" + Dp.toString_impl(this.width) + ", height=" + Dp.toString_impl(this.height) + ", pixelsWide=" + this.pixelsWide + ", pixelsHigh=" + this.pixelsHigh + ", textScale=" + this.textScale + ")";
    }
}
