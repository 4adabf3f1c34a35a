package app.ui.match

/** A scoreboard button: runs [runAction] with its [action] code. */
class ScoreboardActionRunner(private val viewModel: LiveMatchViewModel, private val action: Int) : () -> Unit {
    override fun invoke() {
        runAction(action, viewModel)
    }
}

/**
 * Only action 0 returns a value: the session's "quick_match_runtime_state" preferences. All other
 * codes return Unit. Codes 2, 11 and 16 all start the next frame. Any code outside 0..21,
 * including negatives, records a free ball.
 */
private fun runAction(action: Int, viewModel: LiveMatchViewModel): Any {
    when (action) {
        0 -> return viewModel.session?.preferences ?: Unit
        1 -> viewModel.resetMatch()
        2 -> {
            viewModel.startNextFrame()
        }
        3 -> viewModel.switchPlayer()
        4 -> viewModel.clearTransientFlags()
        5 -> viewModel.undoLastAction()
        6 -> viewModel.recordFreeBall()
        7 -> viewModel.recordRedHidden()
        8 -> viewModel.recordFreeBall()
        9 -> viewModel.recordRedHidden()
        10 -> viewModel.advanceTurn()
        11 -> {
            viewModel.startNextFrame()
        }
        12 -> viewModel.switchPlayer()
        13 -> viewModel.clearTransientFlags()
        14 -> viewModel.undoLastAction()
        15 -> viewModel.recordRedHidden()
        16 -> {
            viewModel.startNextFrame()
        }
        17 -> viewModel.switchPlayer()
        18 -> viewModel.clearTransientFlags()
        19 -> viewModel.undoLastAction()
        20 -> viewModel.recordFreeBall()
        21 -> viewModel.recordRedHidden()
        else -> viewModel.recordFreeBall()
    }
    return Unit
}
