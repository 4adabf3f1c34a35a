/*
 * Returns a content lambda for BoxWithConstraints. The lambda provides a TvWindow through
 * LocalDimens, built from the box's maximum size, the given base pixel size and the density's font
 * scale, then runs the wrapped content.
 */
package app.tvimage

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.unit.Density

/**
 * maxWidth and maxHeight come from the BoxWithConstraintsScope receiver, so the result only works
 * when used as that composable's content.
 */
fun ViewportContent(
    baseWidth: Int,
    baseHeight: Int,
    density: Density,
    content: @Composable () -> Unit,
): @Composable BoxWithConstraintsScope.() -> Unit = {
    CompositionLocalProvider(
        LocalDimens provides TvWindow(
            width = maxWidth,
            height = maxHeight,
            pixelsWide = baseWidth,
            pixelsHigh = baseHeight,
            textScale = density.fontScale,
        ),
        content = content,
    )
}
