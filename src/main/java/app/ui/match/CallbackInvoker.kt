/*
 * Runs a shared action and then one scoreboard command picked by variant, so a single class can
 * back several distinct callbacks.
 */
package app.ui.match

// Multiple semantically distinct lambdas share one Function class and dispatch on a discriminator.
class CallbackInvoker(
    val action: () -> Unit,
    val targets: AdaptiveScoreboardActions,
    val variant: Int,
) : () -> Unit {

    override fun invoke() {
        // Every branch calls action before its command: 0 undo, 1 score red, 2 foul, 3 free ball,
        // 4 hide red, 5 add queue, 6 next; any other value, negative included, finishes.
        when (variant) {
            0 -> {
                action()
                targets.undo()
            }
            1 -> {
                action()
                targets.score(BallColor.RED)
            }
            2 -> {
                action()
                targets.foul()
            }
            3 -> {
                action()
                targets.freeBall()
            }
            4 -> {
                action()
                targets.hideRed()
            }
            5 -> {
                action()
                targets.addQueue()
            }
            6 -> {
                action()
                targets.next()
            }
            else -> {
                action()
                targets.finish()
            }
        }
    }
}
