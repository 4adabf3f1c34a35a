package app.datastore

class ReadStateCollector<T>(
    val owner: StateOwner<T>
) : suspend (StoreMessage<T>) -> Unit {

    override suspend fun invoke(next: StoreMessage<T>) {
        // Read requests may trigger a load; updates are passed to the owner, and other kinds are
        // ignored.
        if (next is ReadMsg<T>) {
            when (val currentState = owner.state.value) {
                is Cancelled -> {}
                // Only read again if the state has not changed since the message was sent.
                is Pending<*> -> if (currentState === next.lastState) owner.await()
                // The Idle state always starts a read.
                Idle -> owner.await()
                is Final<*> -> error("Can't read in final state.")
                else -> {}
            }
        } else if (next is UpdateMsg<T>) {
            owner.handle(next)
        }
    }
}
