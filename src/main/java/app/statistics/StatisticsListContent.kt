/*
 * Builds the scrolling statistics screen. A header item comes first, then one status item chosen
 * from the state, then an optional notice card, then one StatisticsContent row for each ranked
 * player.
 */
package app.statistics

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.tvimage.AppColors
import app.tvimage.LocalDimens
import app.settings2.SectionHeaderComposable
import text.template.AppText
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults

@Composable
fun StatisticsListContent(
    state : StatisticsUiState,
    content : () -> Unit
) {
    val dimens = LocalDimens.current
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(AppColors.Background),
        contentPadding = PaddingValues(dimens.spacing),
        verticalArrangement = Arrangement.spacedBy(18.dp)
    ) {
        item { SectionHeaderComposable(1, content).renderHeaderItem(this) }
        when {
            // The checks run in order, so loading hides any error message, and an error hides the
            // empty placeholder or the summary.
            state.isLoading -> item(content = statisticsPlaceholderItem(StatisticsPlaceholderItem.ITEM_LOADING))
            state.errorMsg != null -> item { AppText(state.errorMsg, color = AppColors.error) }
            state.rankedStats.isEmpty() -> item(content = statisticsPlaceholderItem(StatisticsPlaceholderItem.ITEM_EMPTY))
            else -> item { RankingSummaryItem(state).invoke(this) }
        }
        // Players are ranked before any match is complete; until one is, a card says so.
        if (state.rankedStats.isNotEmpty() && state.totalMatches == 0) {
            item { Card(colors = CardDefaults.cardColors(containerColor = AppColors.card), content = NoStatisticsCardContent) }
        }
        // These rows are added whichever status branch ran, so ranked players still appear below a
        // loading or error item. An empty list adds no rows.
        items(state.rankedStats) { stat -> StatisticsContent(stat) }
    }
}
