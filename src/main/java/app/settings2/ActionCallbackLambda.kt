/*
 * Wraps a no-argument action as a one-argument function that ignores its argument and returns
 * Unit.
 */
package app.settings2

class ActionCallbackLambda(
    private val kind: Int,
    private val onAction: () -> Unit
) : Function1<Any?, Any?> {
    override operator fun invoke(p: Any?): Any? = when (kind) {
        0 -> {
            onAction()
            Unit
        }
        else -> onAction()
    }
}
