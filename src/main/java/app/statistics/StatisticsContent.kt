/*
 * Renders one ranked player as a card body. A title shows the rank and name. Below it are seven
 * label-and-value pairs in a FlowRow that starts a new line when the width runs out. Each pair is
 * a small secondary-coloured label above a bold primary-coloured value.
 */
package app.statistics

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.tvimage.AppColors
import text.template.AppText

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun StatisticsContent(stats: RankedPlayerStat) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        AppText(
            "#${stats.rank} · ${stats.playerName}",
            color = AppColors.TextPrimary,
            style = MaterialTheme.typography.titleLarge
        )
        // Int.MAX_VALUE sets no limit on items per row, so a row wraps only when it runs out of
        // width.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            maxItemsInEachRow = Int.MAX_VALUE
        ) {
            // Average points use one decimal in the default locale, so 72.46 shows as 72.5 and may
            // use a comma in some locales. All other values are plain integers.
            listOf(
                Pair("Played", stats.gamesPlayed.toString()),
                Pair("Wins", stats.wins.toString()),
                Pair("Losses", stats.losses.toString()),
                Pair("Draws", stats.draws.toString()),
                Pair("Best break", stats.maxBreak.toString()),
                Pair("Average points", "%.1f".format(stats.averagePointsPerMatch)),
                Pair("Tournaments won", stats.tournamentsWon.toString())
            ).forEach { metric ->
                Column {
                    AppText(metric.first, color = AppColors.TextSecondary, style = MaterialTheme.typography.bodySmall)
                    AppText(metric.second, color = AppColors.TextPrimary, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}
