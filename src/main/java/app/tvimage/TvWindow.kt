/*
 * Sorts a window by its dp size into small, large and landscape classes and derives padding and
 * spacing from them. The width and height breakpoints grow with textScale, and a scale below 1
 * counts as 1.
 */
package app.tvimage

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

data class TvWindow(
    val width: Dp,
    val height: Dp,
    val pixelsWide: Int,
    val pixelsHigh: Int,
    val textScale: Float,
) {
    val isLandscape: Boolean
        get() = isLargeScreen && this.width / this.height >= 1.5f

    val isLargeScreen: Boolean
        get() {
            val scale = this.textScale
            // With textScale 1.5, a large screen needs at least 1260 by 720 dp.
            return this.width >= scale.coerceAtLeast(1.0f) * 840.dp && this.height >= scale.coerceAtLeast(1.0f) * 480.dp
        }

    val padding: Dp
        get() = if (isSmallScreen) 12.dp else if (this.height >= 480.dp) 20.dp else 12.dp

    val spacing: Dp
        get() = if (isSmallScreen) 16.dp else if (isLargeScreen) 32.dp else 24.dp

    val isSmallScreen: Boolean
        get() {
            val currentWidth = this.width
            val scale = this.textScale
            return currentWidth < scale.coerceAtLeast(1.0f) * 600.dp
        }
}
