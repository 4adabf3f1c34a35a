/*
 * Acts as a scope-taking composable lambda whose mode picks the layout. Mode 0 scales density so a
 * 1280x720 layout fits the box, then passes the unscaled size and density on to TvViewportContent.
 * Any other mode calls content directly.
 */
package app.tvimage

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity

internal class ContentSlot(private val content: @Composable () -> Unit, private val mode: Int) : @Composable (Any?) -> Unit {
    @Composable
    override fun invoke(scope: Any?) {
        when (mode) {
            0 -> {
                val ctx = scope as androidx.compose.foundation.layout.BoxWithConstraintsScope
                val outerDensity = LocalDensity.current
                // Scale the 1280x720 layout to the available space, clamped between 1x and 3x
                val scale = kotlin.math.min(ctx.maxWidth.value / 1280f, ctx.maxHeight.value / 720f).coerceIn(1f, 3f)
                // Sizes use the unscaled density, so they stay in real pixels. For example, a
                // 1920x1080 dp box gives scale 1.5, and a 960x540 one gives 0.75, raised to 1.
                val outerPx = with(outerDensity) { ctx.maxWidth.roundToPx() }
                val outerH = with(outerDensity) { ctx.maxHeight.roundToPx() }
                androidx.compose.runtime.CompositionLocalProvider(
                    LocalDensity provides androidx.compose.ui.unit.Density(outerDensity.density * scale, outerDensity.fontScale),
                    LocalIsTv provides true,
                ) {
                    TvViewportContent(outerPx, outerH, outerDensity, content)
                }
            }
            else -> {
                val itemScope = scope as androidx.compose.foundation.lazy.LazyItemScope
                content()
            }
        }
    }
}
