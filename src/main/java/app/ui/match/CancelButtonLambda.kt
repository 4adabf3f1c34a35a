/*
 * Draws the bold CANCEL label in the accent orange as button row content, and ignores the RowScope
 * it is given.
 */
package app.ui.match

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import text.template.AppText

internal object CancelButtonLambda : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(p1: RowScope) {
        AppText.text(text = "CANCEL", color = ScoreboardTheme.accentOrange, fontWeight = FontWeight.Bold)
    }
}
