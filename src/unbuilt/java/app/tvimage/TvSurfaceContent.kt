/*
 * Wraps content in one of two ways: kind 0 composes it with LocalContentColor set to
 * SnookerTheme.LightContentColor, so material text and icons inside that set no color of their own
 * use it, and any other kind passes it to SnookerTableView.
 */
package app.tvimage

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

internal class TvSurfaceContent(
    private val kind: Int,
    private val content: @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (kind) {
            0 -> CompositionLocalProvider(
                LocalContentColor provides SnookerTheme.LightContentColor,
                content = content,
            )

            else -> SnookerTableView(content = content)
        }
    }
}
