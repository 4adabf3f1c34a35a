/*
 * Shows the statistics list inside the app's shared screen container.
 */
package app.statistics

import androidx.compose.runtime.Composable
import app.tvimage.AppComponents

@Composable
fun StatisticsScreen(uiState: StatisticsUiState, onNavigateBack: () -> Unit) =
    AppComponents.ScreenContainer { StatisticsListContent(uiState, onNavigateBack) }
