/*
 * A composable that passes its scale, modifier, tournament flag, actions and one-tap-start flag
 * unchanged to BroadcastScoreboard.broadcastDock.
 */
package app.ui.match

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun ScoreboardPanelLambda(
    scale: Float,
    modifier: Modifier,
    isTournament: Boolean,
    actions: AdaptiveScoreboardActions,
    enableOneTapStart: Boolean
) {
    BroadcastScoreboard.broadcastDock(scale, modifier, isTournament, actions, enableOneTapStart)
}
