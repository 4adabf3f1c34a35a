/*
 * Shows two all-time record lines for a match, highest break and most wins, each built from a name
 * and a count in MatchState and stacked 10 dp apart.
 */
package app.ui.match

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.tvimage.AppColors
import app.tvimage.AppComponents
import text.template.AppText
import text.template.displayText

@Composable
internal fun LazyItemScope.AdaptiveScoreboardItem(match: MatchState) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // A missing name shows the localized "No record" text; a count of zero or below becomes an
        // empty string, so only positive counts appear.
        AppText(
            text = "Highest break · ${match.allTimeHighestBreakPlayerName ?: displayText("No record")} ${match.allTimeHighestBreak.takeIf { it > 0 } ?: ""}",
            color = AppColors.secondaryText,
            fontFamily = AppComponents.fontFamily,
        )
        // Wins follow the same name and count rules.
        AppText(
            text = "Most wins · ${match.allTimeMostWinsPlayerName ?: displayText("No record")} ${match.allTimeMostWins.takeIf { it > 0 } ?: ""}",
            color = AppColors.secondaryText,
            fontFamily = AppComponents.fontFamily,
        )
    }
}
