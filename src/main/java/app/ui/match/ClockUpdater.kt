/*
 * Writes the local 24-hour time into a shared Compose state about once a second, looping until the
 * calling coroutine is cancelled.
 */
package app.ui.match

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class ClockUpdater(private val timeState: MutableState<String?>) {
    suspend fun run() {
        while (true) {
            timeState.value = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())
            delay(1000)
        }
    }
}
