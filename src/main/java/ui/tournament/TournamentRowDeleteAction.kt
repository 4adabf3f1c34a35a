/*
 * Draws the delete icon for one tournament row, tinted with the highlight colour when highlighted
 * and muted otherwise.
 */
package ui.tournament

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.runtime.Composable
import text.template.AppIcon
import app.tvimage.AppColors
import com.mivivex.snooker.data.model.Tournament

class TournamentRowDeleteAction(
    private val tournament: Tournament,
    private val highlighted: Boolean
) {
    @Composable
    operator fun invoke() {
        AppIcon(
            Icons.Outlined.Delete,
            contentDescription = "Delete ${tournament.name}",
            tint = if (highlighted) AppColors.highlight else AppColors.muted
        )
    }
}
