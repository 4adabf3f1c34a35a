/*
 * Draws one lazy-list placeholder row chosen by kind: a loading line, an empty-queue line or the
 * logo.
 */
package app.ui.match

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.tvimage.AppColors
import app.tvimage.AppLogo
import text.template.AppText

class ScoreboardItemLambda(val kind: Int) {

    @Composable
    fun LazyItemScope.renderItem() {
        // Any kind above 1 falls to the logo; the companion holds one shared instance for each of
        // the three kinds.
        when (kind) {
            0 -> AppText("Loading tournament…", color = AppColors.textSecondary)
            1 -> AppText("No players waiting", color = AppColors.textMuted)
            else -> AppLogo(size = 60.dp)
        }
    }

    companion object {
        val LoadingItem = ScoreboardItemLambda(kind = 0)
        val EmptyItem = ScoreboardItemLambda(kind = 1)
        val WaitingItem = ScoreboardItemLambda(kind = 2)
    }
}
