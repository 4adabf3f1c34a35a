/*
 * Fills the screen, pads for the on-screen keyboard and tags the box "tv-viewport" for tests, then
 * lays out content through ViewportContent with the outer pixel size and unscaled density.
 */
package app.tvimage

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Density

@Composable
internal fun TvViewportContent(outerPx: Int, outerH: Int, outerDensity: Density, content: @Composable () -> Unit) {
    androidx.compose.foundation.layout.BoxWithConstraints(
        modifier = Modifier.fillMaxSize().imePadding().testTag("tv-viewport"),
        content = ViewportContent(outerPx, outerH, outerDensity, content),
    )
}
