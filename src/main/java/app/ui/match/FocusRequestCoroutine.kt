/*
 * Waits for one frame through withFrameNanos, ignoring its time, and then requests focus on the
 * given requester.
 */
package app.ui.match

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import ui.players.NoOpFrameLambda

internal suspend fun focusRequestCoroutine(focusRequester: FocusRequester) {
    withFrameNanos(NoOpFrameLambda)
    focusRequester.requestFocus()
}
