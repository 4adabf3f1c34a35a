/*
 * Draws a match card header in a padded column: a subtitle line, one row per player with a name
 * and a score, and an optional open label. Every text picks its highlighted color variant while
 * highlighted is true, so the whole header changes appearance together.
 */
package app.ui.match

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tvimage.AppColors
import app.tvimage.AppComponents
import text.template.AppText

internal class MatchHeader(
    private val match: ScoreboardBracketMatch,
    private val highlighted: Boolean,
    private val showOpenButton: Boolean,
) {
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // position is zero-based, so a match at position 0 reads "Match 1". target is inserted
            // after "First to" as is.
            AppText.Text(
                text = "Match ${match.position + 1} · First to ${match.target}",
                color = if (highlighted) AppColors.subtitleHighlighted else AppColors.subtitle,
                fontSize = 14.sp,
                fontFamily = AppComponents.fontFamily,
            )
            // When a side has no player id, takeUnless returns null, and the elvis operator passes
            // the name through AppText.fallbackName instead of showing it directly.
            val name1 = match.name1.takeUnless { match.player1Id == null } ?: AppText.fallbackName(match.name1)
            val name2 = match.name2.takeUnless { match.player2Id == null } ?: AppText.fallbackName(match.name2)
            // Both players go through one row layout in order, player 1 first. weight(1f) gives
            // the name the remaining width, which pushes the score to the row's end.
            listOf(
                Pair(name1, match.score1),
                Pair(name2, match.score2),
            ).forEach { row ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    AppText.Text(
                        text = row.first,
                        color = if (highlighted) AppColors.textHighlighted else AppColors.text,
                        fontSize = 17.sp,
                        fontFamily = AppComponents.fontFamily,
                        modifier = Modifier.weight(1f),
                    )
                    // A missing score shows as an em dash instead of empty text: null gives "—"
                    // and 3 gives "3".
                    AppText.Text(
                        text = row.second?.toString() ?: "—",
                        color = if (highlighted) AppColors.textHighlighted else AppColors.text,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppComponents.fontFamily,
                    )
                }
            }
            // This label is plain text, with no click handling attached here.
            if (showOpenButton) {
                AppText.Text(
                    text = "Open match",
                    color = if (highlighted) AppColors.accentHighlighted else AppColors.accent,
                    fontFamily = AppComponents.fontFamily,
                )
            }
        }
    }
}
