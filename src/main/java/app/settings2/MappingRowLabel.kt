/*
 * Draws the descriptive side of a mapping row: the action's control icon beside a title and a
 * muted second line. While assigning, that second line shows a prompt to press the new button
 * instead of the mapping's detail text.
 */
package app.settings2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.tvimage.AppColors
import app.ui.match.ScoreboardControlIcon
import text.template.AppText

@Composable
internal fun MappingRowLabel(mapping: MappingRowInfo, assigning: Boolean) {
    Row(horizontalArrangement = Arrangement.spacedBy(14.dp), verticalAlignment = Alignment.CenterVertically) {
        ScoreboardControlIcon.drawControlIcon(mapping.action, size = 40.dp)
        // Weight 1f gives the text column all width left after the 40dp icon and spacing.
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            AppText(mapping.label, style = MaterialTheme.typography.titleMedium)
            AppText(
                if (assigning) "Press the new button now…" else mapping.detail,
                color = AppColors.muted,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
