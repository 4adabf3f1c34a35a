/*
 * Refreshes a produced state with the LAN server's status every 500 ms; the loop ends only when
 * cancellation interrupts delay.
 */
package app.ui.navigation

import androidx.compose.runtime.ProduceStateScope
import com.mivivex.snooker.MiviVexApp
import kotlinx.coroutines.delay

private class PollingStateProducer(
    private val app: MiviVexApp
) {
    suspend operator fun invoke(scope: ProduceStateScope<DiscoverState>) {
        while (true) {
            scope.value = app.lanServer.currentStatus()
            delay(500)
        }
    }
}
