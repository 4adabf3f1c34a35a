/*
 * Shows a full-width progress bar above a loading caption, held as one shared composable lambda
 * that a lazy list can add as a single item.
 */
package ui.players

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.tvimage.AppColors
import text.template.AppText

class LoadingPlayersItem {
    companion object {
        /**
         * Held in the companion, so every caller gets the same lambda.
         */
        val instance: @Composable LazyItemScope.() -> Unit = {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth(), color = AppColors.accent, trackColor = AppColors.track)
            AppText(text = "Loading players\u2026", color = AppColors.secondaryText)
        }
    }
}
