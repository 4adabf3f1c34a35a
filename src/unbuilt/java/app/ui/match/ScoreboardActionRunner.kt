package app.ui.match

/**
 * Only action 0 returns a value: the shared preferences opened in private mode. All other codes
 * return Unit. Codes 2, 11 and 16 all start the next frame. Any code outside 0..19, including
 * negatives, records a free ball.
 */
private fun runAction(action: Int, viewModel: MatchViewModel): Any {
    when (action) {
        0 -> return viewModel.context.getSharedPreferences("quick_match_runtime_state", 0)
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
        else -> viewModel.recordFreeBall()
    }
    return Unit
}
