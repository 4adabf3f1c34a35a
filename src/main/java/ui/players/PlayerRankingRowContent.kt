/*
 * Draws one player's ranking entry in either a stacked expanded layout or a single compact
 * table-like row, chosen by the expanded flag. Both layouts show the same five figures in the same
 * order (wins, losses, draws, tournaments played, best break) after the rank, avatar and name, and
 * end with a chevron. The class holds its inputs as fields and implements a composable function
 * type, so an instance can be passed wherever a composable content lambda is expected. Colours for
 * the rank, name, figures and chevron all come from the single textColor field.
 */
package ui.players

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.tvimage.AppColors
import app.tvimage.PlayerAvatar
import com.mivivex.snooker.data.model.Player
import text.template.AppIcon
import text.template.AppText

/**
 * bestBreak is passed separately rather than read from Player, and is shown as the fifth figure in
 * both layouts.
 */
class PlayerRankingRowContent(
    private val expanded: Boolean,
    private val rank: Int,
    private val textColor: Color,
    private val player: Player,
    private val bestBreak: Int,
) : @Composable () -> Unit {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    override fun invoke() {
        // Expanded layout: a header row, then the labelled figures below it.
        if (expanded) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    AppText(rank.toString(), color = textColor, fontWeight = FontWeight.Bold)
                    PlayerAvatar(player.imageUri, size = 40.dp, border = AppColors.avatarBorder, borderWidth = 1.dp)
                    // The name takes all width left after the rank, 40dp avatar and 24dp chevron,
                    // so long names wrap up to three lines before the ellipsis.
                    AppText(
                        text = player.name,
                        modifier = Modifier.weight(1f),
                        color = textColor,
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.titleMedium
                    )
                    AppIcon(imageVector = Icons.Outlined.ChevronRight, contentDescription = null, modifier = Modifier.size(24.dp), tint = textColor)
                }
                // With no per-row item cap, the figure cells wrap only when the available width
                // runs out; spacing is 18dp across and 12dp between wrapped lines.
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(18.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    maxItemsInEachRow = Int.MAX_VALUE
                ) {
                    // Each pair is label to value; the 56dp minimum cell width keeps short values
                    // from narrowing their column below the label.
                    listOf(
                        "Wins" to player.wins,
                        "Losses" to player.losses,
                        "Draws" to player.draws,
                        "Events" to player.tournamentsPlayed,
                        "Best break" to bestBreak
                    ).forEach { item ->
                        Column(modifier = Modifier.widthIn(min = 56.dp)) {
                            AppText(item.first, color = textColor, style = MaterialTheme.typography.bodySmall)
                            AppText(item.second.toString(), color = textColor, fontWeight = FontWeight.Bold)
                        }
                    }
                }
            }
            // The early return keeps the compact layout below from also being drawn in expanded
            // mode.
            return
        }
        // Compact layout: fixed-width rank, weighted name block and stat cells, and a fixed
        // chevron, so columns line up across rows.
        Row(
            modifier = Modifier
                .heightIn(min = 76.dp)
                .padding(horizontal = 20.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            AppText(text = rank.toString(), modifier = Modifier.width(60.dp), color = textColor, style = MaterialTheme.typography.titleMedium)
            // The weights total 8.3 (3.3 here plus 1 for each of five figures), so after the fixed
            // 60dp rank and 24dp chevron the name block gets about 40% of the remaining width and
            // each figure about 12%.
            Row(
                modifier = Modifier.weight(3.3f),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                PlayerAvatar(player.imageUri, size = 42.dp, border = AppColors.avatarBorder, borderWidth = 1.dp)
                AppText(text = player.name, color = textColor, maxLines = 2, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleMedium)
            }
            // Values are unlabelled here, so this order must match the header columns drawn
            // elsewhere and the label order in the expanded list.
            listOf(
                player.wins,
                player.losses,
                player.draws,
                player.tournamentsPlayed,
                bestBreak
            ).forEach { value ->
                AppText(text = value.toString(), modifier = Modifier.weight(1f), color = textColor, textAlign = TextAlign.Center, style = MaterialTheme.typography.titleMedium)
            }
            AppIcon(imageVector = Icons.Outlined.ChevronRight, contentDescription = null, modifier = Modifier.size(24.dp), tint = textColor)
        }
    }
}
