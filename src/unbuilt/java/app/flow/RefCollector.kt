/*
 * Stores the first value it receives in result, then throws p3.AbortFlowException carrying itself.
 */
package app.flow

import kotlin.jvm.internal.Ref

class RefCollector<T>(
    val result: Ref.ObjectRef<T?>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        this.result.element = value
        throw p3.AbortFlowException(this)
    }
}
