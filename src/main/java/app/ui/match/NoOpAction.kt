/*
 * Action that does nothing, for places that require a non-null callback.
 */
package app.ui.match

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
