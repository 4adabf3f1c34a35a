/*
 * Stores the first value that matches the predicate in result, then throws p3.AbortFlowException
 * carrying itself. Values that do not match are ignored.
 */
package app.flow

import kotlin.jvm.internal.Ref

class FirstMatchCollector<T>(
    val predicate: suspend (T) -> Boolean,
    val result: Ref.ObjectRef<T?>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (predicate(value)) {
            this.result.element = value
            throw p3.AbortFlowException(this)
        }
    }
}
