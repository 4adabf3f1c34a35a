/*
 * Draws the fixed "ADD TO QUEUE" caption in the scoreboard's green accent, at black weight, in the
 * semi-condensed bold family.
 */
package app.ui.match

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import text.template.AppText

@Composable
private fun ScoreboardAddToQueueLabel() {
    AppText(
        text = "ADD TO QUEUE",
        color = ScoreboardTheme.accentGreen,
        fontWeight = FontWeight.Black,
        fontFamily = ScoreboardTheme.barlowSemiCondensedBold,
    )
}
