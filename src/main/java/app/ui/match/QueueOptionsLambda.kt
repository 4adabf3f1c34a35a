/*
 * Renders a tinted vertical-more icon whose content description names the queue label, building
 * the composable content inside invoke and calling it at once.
 */
package app.ui.match

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import app.tvimage.AppColors as Palette
import text.template.AppIcon as TintedIcon

class QueueOptionsLambda(
    val label: String,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val content: @Composable () -> Unit = {
            TintedIcon(Icons.Default.MoreVert, "Queue options for " + label, tint = Palette.iconTint)
        }
        content()
    }
}
