package app.ui.match

import kotlin.jvm.internal.Lambda

// Accepts an index and does nothing with it.
object NoopIntLambdaTwo : Lambda<Unit>(1), (Int) -> Unit {
    /**
     * As an object it is one shared, stateless instance.
     */
    override fun invoke(i: Int) {
    }
}
