package app.ui.match

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Broadcast dock sized from the width available to the box.
 */
private class StarterScoreboardContent(
    private val isCompact: Boolean,
    private val state: BroadcastActions,
    private val index: Int,
    private val match: MatchState,
) : @Composable BoxWithConstraintsScope.() -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        // Scale against a 1624-wide layout.
        val scale = scope.maxWidth.value / 1624f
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
}
