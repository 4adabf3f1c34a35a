/*
 * Renders content chosen by mode. Modes 0, 1 and 2 draw a score ball with spacing in dp. Any other
 * mode shows a result announcement with the raw spacing. content must have the matching type.
 */
package app.ui.match

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

internal class RecomposeLambda(private val content: Any, private val spacing: Float, private val mode: Int) {
    @Composable
    operator fun invoke() {
        when (mode) {
            0 -> BroadcastScoreboard.scoreBall(content as BallColor, spacing.dp)
            1, 2 -> BroadcastScoreboard.scoreBall(content as BallColor, spacing.dp)
            else -> ResultAnnouncement(content as MatchState, spacing)
        }
    }
}
