/*
 * Routes one untyped callback argument to AdaptiveScoreboardActions according to a fixed mode,
 * always running beforeAction first.
 */
package app.ui.match

class IndexedCallback(
    private val beforeAction: () -> Unit,
    private val callbacks: AdaptiveScoreboardActions,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            // Modes 0 and 1 expect a Number and hand it to the Int overload; any other mode
            // expects a BallColor.
            0 -> invoke((p1 as Number).toInt())

            1 -> invoke((p1 as Number).toInt())

            else -> {
                beforeAction()
                callbacks.score(p1 as BallColor)
            }
        }
    }

    /**
     * Mode 0 removes that queue entry; every other mode, mode 1 included, selects that player.
     */
    fun invoke(p1: Int) {
        when (mode) {
            0 -> {
                beforeAction()
                callbacks.removeQueue(p1)
            }

            else -> {
                beforeAction()
                callbacks.selectPlayer(p1)
            }
        }
    }
}
