package app.ui.navigation

import app.ui.match.BallColor
import app.ui.match.LiveMatchViewModel

internal class ActionCallback(
    private val mode: Int,
    private val dispatcher: LiveMatchViewModel
) : Function2<Int, Any, Unit> {
    override fun invoke(
        p1: Int,
        p2: Any
    ) {
        // Modes 0, 2 and 4 read p2 as a Number. Every other mode casts it to BallColor,
        // so a wrong type throws ClassCastException.
        when (mode) {
            0, 2, 4 -> dispatcher.moveQueue(p1, (p2 as Number).toInt())
            else -> dispatchAction(p1, p2 as BallColor)
        }
    }

    private fun dispatchAction(
        p1: Int,
        action: BallColor
    ) {
        dispatcher.recordBall(p1, action)
    }
}
