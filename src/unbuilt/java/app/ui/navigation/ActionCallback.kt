package app.ui.navigation

import app.ui.match.CustomPlayerAction
import app.ui.match.LiveMatchViewModel

private class ActionCallback(
    private val mode: Int,
    private val dispatcher: LiveMatchViewModel
) : Function2<Int, Any, Unit> {
    override fun invoke(
        p1: Int,
        p2: Any
    ) {
        // Modes 0, 2 and 4 read p2 as a Number. Every other mode casts it to CustomPlayerAction,
        // so a wrong type throws ClassCastException.
        when (mode) {
            0, 2, 4 -> dispatcher.reorderQueue(p1, (p2 as Number).toInt())
            else -> dispatchAction(p1, p2 as CustomPlayerAction)
        }
    }

    private fun dispatchAction(
        p1: Int,
        action: CustomPlayerAction
    ) {
        dispatcher.recordBall(p1, action)
    }
}
