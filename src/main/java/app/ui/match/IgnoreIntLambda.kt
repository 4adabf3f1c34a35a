package app.ui.match

/**
 * A no-op (Int) -> Unit lambda.
 */
object IgnoreIntLambda : (Int) -> Unit {
    /**
     * The argument is ignored; invoking it has no side effects.
     */
    override fun invoke(value: Int) = Unit
}
