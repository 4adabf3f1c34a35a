/*
 * Renders one lazy-list result item for a match. Mode 0 shows the winner banner, and every other
 * mode shows the score summary card.
 */
package app.ui.match

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ResultItemContent(
    private val matchData: MatchState,
    private val mode: Int,
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
        when (mode) {
            0 -> WinnerBanner(matchData)
            else -> ScoreSummaryCard(matchData)
        }
    }
}
