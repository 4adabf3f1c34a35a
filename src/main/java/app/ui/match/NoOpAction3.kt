/*
 * Zero-argument callback that does nothing, usable as a default handler.
 */
package app.ui.match

private data object NoOpAction3 : () -> Unit {
    override fun invoke() = Unit
}
