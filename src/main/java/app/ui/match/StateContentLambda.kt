/*
 * Composable content that draws one panel for the captured MatchState: id 0 shows the break
 * summary, 1 the score summary card, and any other id the winner banner.
 */
package app.ui.match

import androidx.compose.runtime.Composable
import kotlin.jvm.internal.Lambda

class StateContentLambda(
    @JvmField val state: MatchState,
    @JvmField val change: Int,
    @JvmField val id: Int,
) : Lambda<Unit>(2), @Composable () -> Unit {

    @Composable
    override fun invoke() {
        when (id) {
            0 -> BreakSummary(state)
            1 -> ScoreSummaryCard(state)
            else -> WinnerBanner(state)
        }
    }
}
