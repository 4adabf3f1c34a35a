package ui.players

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

/**
 * Waits for the next frame so the target is laid out, then requests focus.
 */
class RequestFocusAfterFrame(
    private val focusRequester: FocusRequester,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Waiting one frame lets the target be composed and attached first. Requesting focus
        // before then can fail.
        withFrameNanos(NoOpFrameLambda)
        focusRequester.requestFocus()
    }
}
