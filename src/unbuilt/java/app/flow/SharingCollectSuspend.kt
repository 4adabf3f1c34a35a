/*
 * With any subscribers it emits START at once. At zero subscribers it waits stopTimeout, then,
 * only if replayExpiration is positive, emits STOP and waits replayExpiration. It then emits
 * STOP_AND_RESET_REPLAY_CACHE.
 */
package app.flow

import y2.delay

class SharingCollectSuspend(
    val timeouts: SharingTimeouts,
) : suspend (FlowCollector<SharingCommand>, Int) -> Unit {
    override suspend fun invoke(collector: FlowCollector<SharingCommand>, subscriptionCount: Int) {
        if (subscriptionCount > 0) {
            collector.emit(SharingCommand.START)
            return
        }
        delay(timeouts.stopTimeout)
        if (timeouts.replayExpiration > 0L) {
            collector.emit(SharingCommand.STOP)
            delay(timeouts.replayExpiration)
        }
        collector.emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
    }
}
