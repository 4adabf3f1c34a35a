/*
 * Zero-argument function object whose invocation has no effect.
 */
package app.ui.match

private data object NoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
