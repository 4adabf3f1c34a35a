/*
 * Draws a status chip's content: a row padded 12 dp sideways and 7 dp vertically, holding an
 * optional 17 dp icon and a label, both drawn in the same color. Any background, border or outer
 * placement is left to whatever composes this object.
 */
package app.tvimage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import text.template.AppText

internal class TvStatusContent(
    private val icon: ImageVector?,
    private val label: String,
    private val color: Color,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // spacedBy(6.dp) adds space only between children, so when icon is null the label sits
        // alone with no leading gap.
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 7.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (icon != null) {
                AppText.Icon(
                    icon,
                    null,
                    modifier = Modifier.size(17.dp),
                    tint = color,
                )
            }
            AppText.Text(
                label,
                color = color,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}
