/*
 * Holds a label, two colors and an icon, and draws them with AppComponents.statusBadge when
 * invoked, so a fixed badge can be passed wherever parameterless composable content is expected.
 */
package app.tvimage

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

internal class TvLabelColorContent(
    private val label: String,
    private val background: Color,
    private val contentColor: Color,
    private val icon: ImageVector,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AppComponents.statusBadge(
            label = label,
            background = background,
            contentColor = contentColor,
            icon = icon,
        )
    }
}
