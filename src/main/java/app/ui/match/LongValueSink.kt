/*
 * Long callback that ignores its argument, for places that require such a callback.
 */
package app.ui.match

object LongValueSink : (Long) -> Unit {
    override fun invoke(value: Long) = Unit
}
