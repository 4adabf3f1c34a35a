/*
 * A single shared callback that takes no arguments and does nothing.
 */
package app.ui.match

internal object NoOpLambda : Function0<Unit> {
    override fun invoke() {
        // Does nothing
    }
}
