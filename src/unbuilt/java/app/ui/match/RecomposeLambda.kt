package app.ui.match

import androidx.compose.runtime.Composable

internal class RecomposeLambda(private val content: Any, private val spacing: Float, private val mode: Int) {
    @Composable
    operator fun invoke() {
        // content must fit mode: BallColor for 0, 1 and 2, MatchState otherwise, or the cast
        // throws.
        when (mode) {
            0 -> (content as BallColor).scoreBall(spacing)
            1, 2 -> (content as BallColor).ball(spacing)
            else -> (content as MatchState).ResultAnnouncement(spacing)
        }
    }
}
