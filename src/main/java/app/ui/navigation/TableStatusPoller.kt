package app.ui.navigation

import androidx.compose.runtime.ProduceStateScope
import com.mivivex.snooker.MiviVexApp
import app.util2.Limit
import kotlinx.coroutines.delay

// Publica el estado de la red y el límite cada 500 ms mientras dure la composición.
suspend fun ProduceStateScope<Pair<Boolean, Limit>>.pollTableStatus(app: MiviVexApp) {
    // The loop ends only when the producer's coroutine is cancelled, at the delay.
    while (true) {
        value = app.isLanReady() to app.getSettings().tier
        delay(500L)
    }
}
