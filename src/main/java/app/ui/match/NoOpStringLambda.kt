package app.ui.match

/**
 * Used where a String callback is required but input must have no effect. It holds no state, so
 * one instance is shared.
 */
internal object NoOpStringLambda : (String) -> Unit {
    override fun invoke(p1: String) {
        // Ignores the given text
    }
}
