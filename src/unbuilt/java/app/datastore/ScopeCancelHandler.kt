/*
 * Fails the acknowledgement of an UpdateMsg when the scope ends, using the given error or a new
 * CancellationException; other messages are ignored.
 */
package app.datastore

import kotlinx.coroutines.CancellationException

object ScopeCancelHandler : (StoreMessage<*>, Throwable?) -> Unit {
    override fun invoke(msg: StoreMessage<*>, error: Throwable?) {
        if (msg is UpdateMsg<*>) {
            val cause = error ?: CancellationException("DataStore scope was cancelled before updateData could complete")
            msg.ack.completeExceptionally(cause)
        }
    }
}
