package app.sync

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** Starts the responder, then sends a discovery broadcast every two seconds while the scope is active. */
class LanBroadcastLoop(
    private val scope: CoroutineScope,
    private val broadcaster: LanPresenceBroadcaster,
) {
    companion object {
        private const val TAG = "LanPresenceBroadcaster"
        private const val BROADCAST_INTERVAL_MS = 2000L
    }

    suspend fun run() {
        // The responder runs in its own coroutine so it does not block the broadcast loop.
        scope.launch { broadcaster.runResponder() }
        while (scope.isActive) {
            // A failed send is logged and tried again after the next interval.
            runCatching { broadcaster.sendBroadcast() }
                .onFailure { Log.w(TAG, "LAN discovery broadcast failed: ${it.message}") }
            // Delay also ends the loop on cancellation.
            delay(BROADCAST_INTERVAL_MS)
        }
    }
}
