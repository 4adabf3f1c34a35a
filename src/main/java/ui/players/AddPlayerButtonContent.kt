/*
 * A composable object that shows a full-width "Add player" button wired to onAddClick, unless
 * hideAddButton is set.
 */
package ui.players

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PersonAdd
import androidx.compose.runtime.Composable
import app.tvimage.AppButton

class AddPlayerButtonContent(
    private val onAddClick: () -> Unit,
    private val hideAddButton: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // When the flag is true nothing is emitted at all.
        if (!hideAddButton) {
            AppButton("Add player", onClick = onAddClick, icon = Icons.Outlined.PersonAdd, fullWidth = true)
        }
    }
}
