/*
 * Collects store states into a collector: it queues a read request unless the current state is
 * Cancelled, then collects a flow built from that state.
 */
package app.datastore

import kotlinx.coroutines.flow.FlowCollector

class StateCollector<T>(
    val owner: StateOwner<T>
) : suspend (FlowCollector<T>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<T>) {
        val state = owner.state.value
        if (state !is Cancelled) {
            owner.events.add(ReadMsg(state))
        }
        val flow = o3.t_2(owner.state, StateFilter(state, null), 0)
        StateValueFlow(flow, 0).collect(collector)
    }
}
