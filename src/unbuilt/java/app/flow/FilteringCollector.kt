/*
 * Passes values downstream while the predicate holds, and the first failing value throws
 * p3.AbortFlowException carrying this collector.
 */
package app.flow

class FilteringCollector<T>(
    val predicate: suspend (T) -> Boolean,
    val downstream: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (predicate(value)) downstream.emit(value) else throw p3.AbortFlowException(this)
    }
}
