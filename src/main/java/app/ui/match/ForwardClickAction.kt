/*
 * Adapts a no-argument click into a score call on the owner for one fixed ball color.
 */
package app.ui.match

class ForwardClickAction(
    private val owner: AdaptiveScoreboardActions,
    private val target: BallColor,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        owner.score(target)
    }
}
