/*
 * Renders a loading placeholder for a lazy list item: a full-width progress bar on a muted track,
 * then a dimmed "Loading tournaments…" label.
 */
package ui.tournament

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.tvimage.AppColors
import text.template.AppText

object LoadingItemContent {
    @Composable
    operator fun LazyItemScope.invoke() {
        LinearProgressIndicator(
            color = AppColors.neutralColor,
            modifier = Modifier.fillMaxWidth(),
            trackColor = AppColors.mutedColor,
        )
        AppText.text("Loading tournaments…", color = AppColors.dimColor)
    }
}
