/*
 * Moves focus to the given requester, first suspending until the next frame is produced.
 */
package app.settings2

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

internal suspend fun requestFocusCoroutine(requester: FocusRequester) {
    // Wait one frame so the target is laid out before focusing it
    withFrameNanos {}
    requester.requestFocus()
}
