/*
 * Immutable pair of a drawable and a cached flag, with value equality over both fields.
 */
package app.source;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class DrawableResult {
    public final Drawable drawable;
    public final boolean isCached;

    public DrawableResult(BitmapDrawable bitmapDrawable, boolean isCached) {
        this.drawable = bitmapDrawable;
        this.isCached = isCached;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof DrawableResult) {
            DrawableResult drawableResult = (DrawableResult) obj;
            Drawable drawable = drawableResult.drawable;
            // areEqual compares the drawables with equals and treats two nulls as equal.
            if (Intrinsics.areEqual(this.drawable, drawable) && this.isCached == drawableResult.isCached) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Multiplies the drawable's hash by 31 and adds Boolean.hashCode's values for the flag,
        // 1231 for true and 1237 for false, covering the same fields equals compares.
        return this.drawable.hashCode() * 31 + (this.isCached ? 1231 : 1237);
    }
}
