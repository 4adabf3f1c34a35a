/*
 * Once a second, adds one to elapsedSeconds in the view model's state, persists the new state, and
 * snapshots it during a live match.
 */
package app.ui.match

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.updateAndGet

internal suspend fun LiveMatchViewModel.tickerCoroutine() {
    // Counts the elapsed match time up by one every second
    while (true) {
        delay(1000L)

        // updateAndGet retries against concurrent writers, so no tick is lost and updatedState is
        // exactly the state it stored.
        val updatedState = stateHolder.updateAndGet { currentState ->
            currentState.copy(
                elapsedSeconds = currentState.elapsedSeconds + 1L
            )
        }

        persistState(updatedState, false)

        if (updatedState.player1 != null && updatedState.player2 != null && !updatedState.isFinished) {
            saveSnapshot(updatedState)
        }
    }
}
