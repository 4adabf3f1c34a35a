/*
 * Holds composable pieces that the players list plugs into its search field and list, each built
 * once when the object is first used. Their texts go through AppText, so the labels and the clear
 * button's description follow the screen language.
 */
package ui.players

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.tvimage.AppColors
import text.template.AppText

/** Shared pieces of the players list: search field parts, the loading row and the column header. */
object PlayerIcons {
    val searchLabel: @Composable () -> Unit = { AppText.Text("Search player") }

    /**
     * A null description keeps the search glass out of accessibility, since the label already
     * names the field.
     */
    val searchLeadingIcon: @Composable () -> Unit = { AppText.Icon(Icons.Outlined.Search, null) }

    /** The clear-search button's icon. */
    val iconContent: @Composable () -> Unit = { AppText.Icon(Icons.Outlined.Close, "Clear search") }

    val loadingItem = LoadingPlayersItem.instance

    /** Column titles over the compact rows, laid out as PlayerRankingRowContent lays out its values. */
    val largeScreenItem: @Composable LazyItemScope.() -> Unit = {
        Row(Modifier.padding(horizontal = 20.dp)) {
            // These widths must match the row's values, or the titles drift off their columns: 60
            // dp for rank, weight 3.3 for the name, weight 1 for each of the five stats, and a 24
            // dp end gap.
            AppText.Text("Rank", Modifier.width(60.dp), color = AppColors.Muted, style = MaterialTheme.typography.bodySmall)
            AppText.Text("Player", Modifier.weight(3.3f), color = AppColors.Muted, style = MaterialTheme.typography.bodySmall)
            listOf("Wins", "Losses", "Draws", "Events", "Best break").forEach { title ->
                AppText.Text(title, Modifier.weight(1f), color = AppColors.Muted, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodySmall)
            }
            Spacer(Modifier.width(24.dp))
        }
    }
}
