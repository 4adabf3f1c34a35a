package app.ui.match

/**
 * A no-op (Int, Int) -> Unit lambda.
 */
object IgnoreIntPairLambda : (Int, Int) -> Unit {
    /**
     * Both arguments are ignored; invoking it has no side effects.
     */
    override fun invoke(first: Int, second: Int) = Unit
}
