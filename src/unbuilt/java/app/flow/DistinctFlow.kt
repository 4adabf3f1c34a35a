/*
 * Each collection gets its own last-key holder, reset to p3.NULL, so separate collectors never
 * share deduplication state.
 */
package app.flow

import kotlin.jvm.internal.Ref

class DistinctFlow<T>(
    val upstream: HasDownstream<T>,
    val areEquivalent: (Any?, Any?) -> Boolean
) : HasDownstream<T> {
    val keySelector: (T) -> Any? = KeySelectors.DEFAULT

    override suspend fun collect(downstream: FlowCollector<T>) {
        val last = Ref.ObjectRef<Any?>()
        last.element = p3.NULL
        upstream.collect(DistinctCollector(this, last, downstream))
    }
}
