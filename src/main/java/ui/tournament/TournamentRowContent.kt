/*
 * Draws one tournament as a list row, picking a wide or a compact layout from
 * LocalDimens.current.isLargeScreen. The wide layout is a single Row holding a trophy icon, name
 * and details, a status badge, an optional action button and a chevron. The compact layout stacks
 * a header row, the details line and the badge. The status string maps to a label: "in_progress"
 * and "completed" are matched exactly, and any other value falls to "Upcoming". Text colors come
 * from the caller, and only the trophy tint depends on highlighted.
 */
package ui.tournament

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material.icons.outlined.EmojiEvents
import androidx.compose.material.icons.outlined.PlayCircle
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.tvimage.AppColors
import app.tvimage.AppComponents
import app.tvimage.LocalDimens
import com.mivivex.snooker.data.model.Tournament
import text.template.AppText
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * nameColor tints both the name and the chevron, and detailColor only the players and date line.
 * onClick drives the action IconButton, not the row, and a null onClick hides that button.
 */
@Composable
fun TournamentRowContent(
    tournament: Tournament,
    detailColor: Color,
    highlighted: Boolean,
    nameColor: Color,
    onClick : (() -> Unit)?,
) {
    // The CompositionLocal is read during composition, so a change in LocalDimens recomposes this
    // and can switch the layout.
    if (LocalDimens.current.isLargeScreen) {
        val label = when (tournament.status) {
            "in_progress" -> "In progress"
            "completed" -> "Completed"
            else -> "Upcoming"
        }
        Row(
            modifier = Modifier
                .heightIn(min = 112.dp)
                .padding(horizontal = 24.dp, vertical = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(22.dp),
        ) {
            AppText.icon(
                Icons.Outlined.EmojiEvents,
                null,
                modifier = Modifier.size(36.dp),
                tint = if (highlighted) AppColors.highlightColor else AppColors.neutralColor,
            )
            // weight(1f) gives the text column all width left after the fixed-size icon, badge and
            // trailing items, so a long name ends in an ellipsis instead of pushing them out.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // With softWrap = false the name breaks only at explicit newlines, so maxLines
                // caps those lines and any line too long for the width ends in an ellipsis.
                AppText.text(
                    text = tournament.name,
                    color = nameColor,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    style = MaterialTheme.typography.titleLarge
                )
                // Date reads createdAt as epoch milliseconds. A count of 8 gives "8 players · "
                // followed by day, short month and four-digit year in the default locale.
                AppText.text(
                    text = "${tournament.playerCount} players \u00b7 " +
                            SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(Date(tournament.createdAt)),
                    color = detailColor,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // Only in-progress tournaments get the active color pair. Completed and upcoming both
            // use the neutral and muted colors.
            val active = tournament.status == "in_progress"
            AppComponents.statusBadge(
                label,
                if (active) AppColors.activeColor else AppColors.neutralColor,
                if (active) AppColors.activeAccentColor else AppColors.mutedColor,
                when (tournament.status) {
                    "completed" -> Icons.Outlined.CheckCircle
                    "in_progress" -> Icons.Outlined.PlayCircle
                    else -> Icons.Outlined.Schedule
                }
            )
            // The value returned by TournamentRowDeleteAction is invoked at once as the button
            // content.
            if (onClick != null) {
                IconButton(onClick = onClick) {
                    TournamentRowDeleteAction(tournament, highlighted)()
                }
            }
            AppText.icon(
                Icons.Outlined.ChevronRight,
                null,
                modifier = Modifier.size(26.dp),
                tint = nameColor
            )
        }
    } else {
        // The compact layout shows the same data with smaller sizes and the badge on its own line.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                AppText.icon(
                    Icons.Outlined.EmojiEvents,
                    null,
                    modifier = Modifier.size(28.dp),
                    tint = if (highlighted) AppColors.highlightColor else AppColors.neutralColor,
                )
                // weight(1f) sits on the name itself, which pushes the optional button and the
                // chevron to the row's end.
                AppText.text(
                    text = tournament.name,
                    color = nameColor,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.weight(1f)
                )
                if (onClick != null) {
                    IconButton(onClick = onClick) {
                        TournamentRowDeleteIcon(tournament, highlighted)()
                    }
                }
                AppText.icon(
                    Icons.Outlined.ChevronRight,
                    null,
                    modifier = Modifier.size(24.dp),
                    tint = nameColor
                )
            }
            AppText.text(
                text = "${tournament.playerCount} players \u00b7 " +
                        SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(Date(tournament.createdAt)),
                color = detailColor,
                style = MaterialTheme.typography.bodyMedium
            )
            // The label comes from the same status mapping, but the colors are always neutral and
            // muted and no icon is passed, so in-progress rows are not color-marked here.
            AppComponents.statusBadge(
                when (tournament.status) {
                    "in_progress" -> "In progress"
                    "completed" -> "Completed"
                    else -> "Upcoming"
                },
                AppColors.neutralColor,
                AppColors.mutedColor
            )
        }
    }
}
