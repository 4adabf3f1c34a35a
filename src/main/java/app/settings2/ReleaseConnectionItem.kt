/*
 * Shows the list row for releasing this TV's club connection. The button does no release itself;
 * it only sets releaseConnectionDialogState to true, leaving whoever reads that flag to show the
 * dialog. While uiState.gameRunning is true, the button is disabled and a hint explains why.
 */
package app.settings2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.LinkOff
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.tvimage.AppButton
import app.tvimage.Muted
import app.tvimage.SectionTitle
import text.template.AppText
import app.settings2.TvConnectionInfo as ConnectionUiState

class ReleaseConnectionItem(
    private val uiState: ConnectionUiState,
    private val releaseConnectionDialogState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        var releaseConnectionDialog by releaseConnectionDialogState
        SectionTitle(
            title = "Move this TV to another club",
            subtitle = "Release the connection only when changing the club tablet. Players and game history are kept.",
        )
        Spacer(Modifier.height(14.dp))
        // The click only ever sets the flag to true. Because enabled is tied to !gameRunning, the
        // flag cannot be raised from here while a game is running.
        AppButton(
            text = "Release club connection",
            onClick = { releaseConnectionDialog = true },
            icon = Icons.Outlined.LinkOff,
            enabled = !uiState.gameRunning,
            destructive = true,
        )
        // The hint uses the same condition as the disabled button, so it appears exactly when the
        // button cannot be pressed.
        if (uiState.gameRunning) {
            AppText(
                text = "Finish the current game before releasing the connection.",
                style = MaterialTheme.typography.bodySmall,
                color = Muted,
            )
        }
    }
}
