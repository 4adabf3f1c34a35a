package app.settings2

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

/**
 * Waits for the next frame, then requests focus.
 */
class RequestFocusTask(
    private val focusRequester: FocusRequester,
) {
    suspend fun run() {
        // Waits one frame so the requester is attached before focus is requested.
        withFrameNanos { }
        focusRequester.requestFocus()
    }
}
