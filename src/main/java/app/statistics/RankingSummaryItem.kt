/*
 * Renders the totals from a StatisticsUiState as three labelled figures inside a lazy list item.
 * The state is fixed when the object is built, and invoke lays the figures out in a FlowRow that
 * wraps onto further lines when the width runs out.
 */
package app.statistics

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.tvimage.AppColors.textMuted as TextMuted
import app.tvimage.AppColors.textPrimary as TextStrong
import text.template.AppText

class RankingSummaryItem(
    val state: StatisticsUiState
) {

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun invoke(item: LazyItemScope) {
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The pairs keep a fixed order (players, matches, tournaments), and each value is
            // shown through toString.
            for ((label, value) in listOf(
                "Players" to state.totalPlayers,
                "Matches" to state.totalMatches,
                "Tournaments" to state.totalTournaments
            )) {
                // The 120 dp minimum applies to the outer width, so with 16 dp gaps all three
                // cells fit on one line only when at least 392 dp are available.
                Column(modifier = Modifier.widthIn(min = 120.dp).padding(12.dp)) {
                    AppText(label, color = TextMuted)
                    AppText(
                        value.toString(),
                        color = TextStrong,
                        style = MaterialTheme.typography.headlineSmall
                    )
                }
            }
        }
    }
}
