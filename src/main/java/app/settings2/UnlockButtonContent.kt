/*
 * Draws the primary Unlock button with a lock icon, which hands presses to onUnlock.
 */
package app.settings2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.runtime.Composable
import app.tvimage.AppComponents

internal class UnlockButtonContent(
    private val password: String,
    private val onUnlock: () -> Unit,
) {
    @Composable
    fun invoke() {
        // enabled is false while the entered password is empty, so the button only becomes active
        // once some text is typed.
        AppComponents.actionButton(
            label = "Unlock",
            onClick = onUnlock,
            isPrimary = true,
            enabled = password.isNotEmpty(),
            icon = Icons.Outlined.Lock,
        )
    }
}
