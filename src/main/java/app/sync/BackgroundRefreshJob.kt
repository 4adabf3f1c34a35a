/*
 * Runs the broadcaster's responder inside a coroutine scope when invoked.
 */
package app.sync

import kotlinx.coroutines.coroutineScope

class BackgroundRefreshJob(private val service: LanPresenceBroadcaster) {
    suspend operator fun invoke() {
        coroutineScope { service.runResponder() }
    }
}
