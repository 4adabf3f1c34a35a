/*
 * Builds the inside of an action button as an object that can stand in for a composable taking a
 * RowScope: an optional 20 dp icon, an 8 dp gap, then a label of at most two lines, cut with an
 * ellipsis. The scope argument is never read, so the row's own arrangement comes from whoever
 * supplies it.
 */
package app.tvimage

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import text.template.AppText

internal class TvActionButtonContent(
    private val showCheck: Boolean,
    private val icon: ImageVector?,
    private val label: String,
    private val enabled: Boolean,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // A check mark replaces the button's own icon while it is shown.
        val actionIcon = if (showCheck) Icons.Outlined.Check else icon
        // With showCheck false and icon null, neither icon nor spacer is drawn, so the label
        // starts flush at the row's edge.
        if (actionIcon != null) {
            AppText.Icon(actionIcon, null, modifier = Modifier.size(20.dp))
            Spacer(Modifier.width(8.dp))
        }
        // enabled reaches only the text; the icon is drawn the same way whether the button is
        // enabled or not.
        AppText.Text(
            text = label,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.labelLarge,
            enabled = enabled,
        )
    }
}
