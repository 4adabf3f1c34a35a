package app.ui.match

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

internal suspend fun focusRequestCoroutine(focusRequester: FocusRequester) {
    // Waits one frame so the requester is attached before focus is requested.
    withFrameNanos(MatchFilterPredicate.onFrame)
    focusRequester.requestFocus()
}
