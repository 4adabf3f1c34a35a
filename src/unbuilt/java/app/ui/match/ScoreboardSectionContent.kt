/*
 * Renders a match's scoreboard section by handing the match state, spacing, header modifier and
 * broadcast callbacks unchanged to BroadcastScoreboard.
 */
package app.ui.match

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun ScoreboardSectionContent(
    match: MatchState,
    spacing: androidx.compose.ui.unit.Dp,
    headerModifier: Modifier,
    actionCallbacks: BroadcastActions,
) {
    BroadcastScoreboard(
        match = match,
        spacing = spacing,
        headerModifier = headerModifier,
        actionCallbacks = actionCallbacks,
    )
}
