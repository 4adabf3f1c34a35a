package app.datastore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class CollectUpdatesLoop<T>(
    val owner: UpdateOwner<T>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutine: CoroutineScope) {
        // The loop requires at least one queued message; from zero the count would never decrement
        // back to zero.
        check(owner.count.get() > 0)

        // Hand every queued message to the block until no message is left.
        do {
            // Checks for cancellation before each receive.
            owner.scope.coroutineContext.ensureActive()
            owner.block(owner.source.receive())
        } while (owner.count.decrementAndGet() != 0)
    }
}
