/*
 * Draws a bitmap through a BitmapPainter while reporting an intrinsic size given separately, so a
 * downsampled bitmap takes the layout space of its original image. Alpha and the color filter from
 * the caller are stored and passed to the inner painter on each draw.
 */
package app.tvimage;

import android.graphics.Bitmap;

import androidx.compose.ui.graphics.AndroidImageBitmap_androidKt;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.painter.BitmapPainter;
import androidx.compose.ui.graphics.painter.Painter;

import app.runtime.Intrinsics;

public final class TvImagePainter extends Painter {
    public ColorFilter colorFilter;
    public final long intrinsicSize;
    public final BitmapPainter bitmapPainter;
    public float alpha;

    public TvImagePainter(Bitmap bitmap, long intrinsicSize) {
        this.intrinsicSize = intrinsicSize;
        this.bitmapPainter = new BitmapPainter(AndroidImageBitmap_androidKt.asImageBitmap(bitmap), 0L, 0L, 6, null);
        this.alpha = 1.0f;
    }

    @Override // androidx.compose.ui.graphics.painter.Painter
    public final boolean applyAlpha(float alpha) {
        this.alpha = alpha;
        // Returning true tells Compose this painter applies alpha itself, so no extra layer is
        // needed; applyColorFilter works the same way.
        return true;
    }

    @Override // androidx.compose.ui.graphics.painter.Painter
    public final boolean applyColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        return true;
    }

    @Override // androidx.compose.ui.graphics.painter.Painter
    public final long getIntrinsicSize_NH_jbRc() {
        return this.intrinsicSize;
    }

    @Override // androidx.compose.ui.graphics.painter.Painter
    public final void onDraw(DrawScope drawScope) {
        Intrinsics.checkNotNullParameter(drawScope, "<this>");
        // The bitmap is stretched to fill the whole draw area.
        this.bitmapPainter.draw_x_KDEd0(drawScope, drawScope.getSize_NH_jbRc(), this.alpha, this.colorFilter);
    }
}
