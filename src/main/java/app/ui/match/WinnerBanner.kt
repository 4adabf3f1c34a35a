/*
 * Shows the match winner as a padded row, with a 64 dp avatar followed by a column holding a
 * "Champion" label above the winner's name.
 */
package app.ui.match

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tvimage.PlayerAvatar
import app.tvimage.AppColors as ThemeColors
import text.template.AppText
import androidx.compose.material3.MaterialTheme

@Composable
internal fun ColumnScope.WinnerBannerContent(result: MatchState) {
    Row(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A missing winner or image URI is passed on as an empty string.
        PlayerAvatar(
            result.winnerPlayer?.imageUri.orEmpty(),
            size = 64.dp
        )
        Spacer(Modifier.width(12.dp))
        // Weight 1f gives the text column all the width left after the avatar and the spacer.
        Column(Modifier.weight(1f)) {
            AppText(
                text = "Champion",
                color = ThemeColors.labelColor,
                letterSpacing = 1.sp,
                style = MaterialTheme.typography.labelMedium
            )
            // Int.MAX_VALUE lets a long name wrap over any number of lines, and a missing winner
            // shows empty text.
            AppText(
                text = result.winnerPlayer?.name.orEmpty(),
                style = MaterialTheme.typography.titleLarge,
                color = ThemeColors.championNameColor,
                fontWeight = FontWeight.Bold,
                maxLines = Int.MAX_VALUE
            )
        }
    }
}
