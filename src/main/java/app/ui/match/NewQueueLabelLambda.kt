/*
 * A private composable function object that renders the fixed label "NEW QUEUE PLAYER" in the
 * green accent, black weight and barlowSemiCondensedBold family from ScoreboardTheme.
 */
package app.ui.match

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import text.template.AppText

private object NewQueueLabelLambda : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AppText(
            text = "NEW QUEUE PLAYER",
            color = ScoreboardTheme.accentGreen,
            fontWeight = FontWeight.Black,
            fontFamily = ScoreboardTheme.barlowSemiCondensedBold
        )
    }
}
