/*
 * Maps kind 0 to a TvSurface, kind 1 to SurfaceHost and every other value to ShowDialog, each
 * given the stored target. The runtime type of target has to suit the branch, or its cast throws.
 */
package app.tvimage

import androidx.compose.runtime.Composable
import app.ui.dialog.ShowDialog
import app.ui.host.SurfaceHost
import app.ui.nav.DialogState

private class ComposeReplayAdapter(
    private val kind: Int,
    private val target: Any,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // kind selects which composable is restarted with target.
        when (kind) {
            0 -> AppComponents.TvSurface(content = target as @Composable () -> Unit)
            1 -> SurfaceHost(target as @Composable () -> Unit)
            else -> ShowDialog(target as DialogState)
        }
    }
}
