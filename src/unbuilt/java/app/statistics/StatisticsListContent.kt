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

@Composable
fun StatisticsListContent(
    state : StatisticsUiState,
    content : () -> Unit
) {
    val dimens = LocalDimens.current
    // The outer padding comes from the shared dimens, and cards are 18dp apart.
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(AppColors.Background),
        contentPadding = PaddingValues(dimens.spacing),
        verticalArrangement = Arrangement.spacedBy(18.dp)
    ) {
        // The cards follow the order of rankedStats, so the rank order from calculate is kept.
        items(state.rankedStats) { stat -> StatisticsContent(stat) }
    }
}
