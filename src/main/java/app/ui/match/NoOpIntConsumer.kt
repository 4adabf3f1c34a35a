/*
 * Gives an (Int) -> Unit callback that ignores its argument, for callers that need one.
 */
package app.ui.match

object NoOpIntConsumer : Function1<Int, Unit> {
    override operator fun invoke(value: Int) {}
}
