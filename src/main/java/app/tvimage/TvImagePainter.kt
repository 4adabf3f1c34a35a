/*
 * Draws an Android Bitmap as a Compose Painter by delegating to an inner BitmapPainter, stretched
 * to the current draw size, while reporting the caller's intrinsicSize rather than the bitmap's
 * own.
 */
package app.tvimage

import android.graphics.Bitmap
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter

class TvImagePainter(bitmap: Bitmap, override val intrinsicSize: Size) : Painter() {
    var colorFilter: ColorFilter? = null

    val bitmapPainter: BitmapPainter = BitmapPainter(bitmap.asImageBitmap())
    var alpha: Float = 1.0f

    /**
     * Returning true tells Compose this painter applies alpha itself, so the stored value must
     * reach onDraw; applyColorFilter works the same way.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    override fun DrawScope.onDraw() {
        with(bitmapPainter) { draw(size, alpha, colorFilter) }
    }
}
