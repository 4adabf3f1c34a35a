/*
 * Draws the fixed foul points heading in the scoreboard's accent green, black weight, in the
 * semi-condensed bold family.
 */
package app.ui.match

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import text.template.AppText

@Composable
internal fun FoulPointsLabelLambda() {
    AppText.Text(
        text = "FOUL POINTS",
        color = ScoreboardTheme.accentGreen,
        fontWeight = FontWeight.Black,
        fontFamily = ScoreboardTheme.barlowSemiCondensedBold,
    )
}
