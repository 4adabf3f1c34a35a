/*
 * The constructor chooses one of two roles. In mode 0 the collector drops each value whose key
 * matches the last emitted key and updates the shared holder. In mode 1 it forwards each value to
 * the downstream through withContextUndispatched, using the stored context. emit casts the untyped
 * fields back according to the mode.
 */
package app.flow

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

class DistinctCollector<T> : FlowCollector<T> {
    val mode: Int // 0 = drops repeated keys, 1 = emits in another coroutine context
    val owner: Any // the DistinctFlow, or the target context in mode 1
    val state: Any // the last key, or the thread context state in mode 1
    val target: Any // the downstream collector, or the emitting block in mode 1

    constructor(
        distinctFlow: DistinctFlow<T>,
        last: Ref.ObjectRef<Any?>,
        downstream: FlowCollector<T>
    ) {
        mode = 0
        this.owner = distinctFlow
        this.state = last
        this.target = downstream
    }

    constructor(
        downstream: FlowCollector<T>,
        context: CoroutineContext
    ) {
        mode = 1
        this.owner = context
        // This is computed once here and reused for every emit.
        this.state = q3.threadContextElements(context)
        val block: suspend (T) -> Unit = { downstream.emit(it) }
        this.target = block
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        when (mode) {
            0 -> {
                val distinctFlow = owner as DistinctFlow<T>
                val last = state as Ref.ObjectRef<Any?>
                val newKey = distinctFlow.keySelector(value)
                val lastKey = last.element

                var shouldEmit = false

                // The holder starts at p3.NULL, set by DistinctFlow.collect, so the first value is
                // emitted without a comparison.
                if (lastKey === p3.NULL) {
                    shouldEmit = true
                } else {
                    val areEquivalent = distinctFlow.areEquivalent(lastKey, newKey)
                    if (!areEquivalent) {
                        shouldEmit = true
                    }
                }

                // The key is stored only when a value is emitted, so with equality as
                // areEquivalent, keys 1, 1, 2, 1 emit the first, third and fourth values.
                if (shouldEmit) {
                    last.element = newKey
                    (target as FlowCollector<T>).emit(value)
                }
            }

            else -> {
                withContextUndispatched(owner as CoroutineContext, value, state, target as suspend (T) -> Unit)
            }
        }
    }
}
