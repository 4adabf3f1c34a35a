/*
 * Lays out a full-width column, padded 20dp, that describes how the scoreboard display is sized.
 * It holds a fixed "Automatic" option row with a TV icon, the current window's pixel size, and
 * muted text explaining that layout adapts without a manual resolution change. Its only input is
 * the TvWindow, whose two dimensions fill the size line.
 */
package app.settings2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Tv
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.tvimage.AppColors
import app.tvimage.AppComponents
import app.tvimage.TvWindow
import text.template.AppText

@Composable
internal fun TvSettingsSection(window: TvWindow) =
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The row gets only a label and an icon, so nothing here ties its look to the window's
        // size.
        AppComponents.option(
            label = "Automatic",
            icon = Icons.Outlined.Tv,
        )
        // Width comes first, then height. For example, pixelsWide 1920 and pixelsHigh 1080 give
        // "1920 × 1080 pixels".
        AppText(
            text = "${window.pixelsWide} × ${window.pixelsHigh} pixels",
            style = MaterialTheme.typography.titleLarge,
        )
        AppText(
            text = "TVs keep the full scoreboard. Smaller windows use readable, scrolling sections. No manual resolution change is needed.",
            color = AppColors.Muted,
        )
    }
