/*
 * Sizes the broadcast dock from the available width and tells it whether a later page exists.
 */
package app.ui.match

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun BoxWithConstraintsScope.StarterScoreboardContent(
    isCompact: Boolean,
    state: AdaptiveScoreboardActions,
    index: Int,
    match: MatchState,
) {
    // Scale against a 1624-wide layout.
    val scale = maxWidth.value / 1624f
    // At a maxWidth of 812dp, scale is 0.5 and the height is 69.5dp; the last argument is true
    // only while index + 1 is below pageCount.
    BroadcastScoreboard.broadcastDock(
        scale,
        Modifier
            .fillMaxWidth()
            .height((139 * scale).dp),
        isCompact,
        state,
        index + 1 < pageCount(match),
    )
}
