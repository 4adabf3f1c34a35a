/*
 * Holds a fixed set of scoreboard arguments so they can be passed around as a single composable.
 * Each invocation replays them into renderStarterScoreboard in the same order, so the call reads
 * the state captured at construction.
 */
package app.ui.match

import androidx.compose.runtime.Composable

class RecomposingContent(
    private val dialogState: ScoreboardUiState,
    private val title: String,
    private val subtitle: String,
    private val label: String,
    private val confirmLabel: String,
    private val cancelLabel: String,
    private val enabled: Boolean,
    private val flags: Int,
    private val callbacks: AdaptiveScoreboardActions,
    private val changedFlags: Int,
    private val mode: Int,
) {
    @Composable
    operator fun invoke() {
        renderStarterScoreboard(
            dialogState,
            title,
            subtitle,
            label,
            confirmLabel,
            cancelLabel,
            enabled,
            flags,
            callbacks,
        )
    }
}
