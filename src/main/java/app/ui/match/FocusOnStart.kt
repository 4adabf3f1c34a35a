/*
 * Waits for the next frame, then asks the given requester to take focus.
 */
package app.ui.match

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

internal class FocusOnStart(private val requester: FocusRequester) {
    suspend operator fun invoke() {
        // Suspends until the next frame is drawn before focus is requested.
        withFrameNanos { }
        requester.requestFocus()
    }
}
