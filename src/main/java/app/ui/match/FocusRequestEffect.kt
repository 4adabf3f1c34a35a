/*
 * Requests focus once, one frame after first composition, and only if requestOnStart is true.
 */
package app.ui.match

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

@Composable
private fun FocusRequestEffect(
    requestOnStart: Boolean,
    focusRequester: FocusRequester
) {
    // Keyed on Unit, so a later change of requestOnStart is never seen.
    LaunchedEffect(Unit) {
        if (requestOnStart) {
            // Wait one frame before requesting focus.
            withFrameNanos { }
            focusRequester.requestFocus()
        }
    }
}
