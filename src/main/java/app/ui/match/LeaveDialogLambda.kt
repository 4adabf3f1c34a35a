/*
 * Draws the title text of the leave dialog. It casts a composable lambda to its (Composer, Int)
 * calling form and invokes it with the composer supplied in p1, passing 0 as the second argument
 * and ignoring p2.
 */
package app.ui.match

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import text.template.Text

object LeaveDialogLambda : Function2<Any?, Int, Unit> {
    override fun invoke(p1: Any?, p2: Int) {
        val content: @Composable () -> Unit = {
            Text(
                text = "Leave scoreboard?",
                color = ScoreboardTheme.accentGreen,
                fontWeight = FontWeight.Black,
                fontFamily = ScoreboardTheme.barlowSemiCondensedBold,
            )
        }
        // Runs the composable body with the composer handed in by the caller.
        @Suppress("UNCHECKED_CAST")
        val body = content as (Composer, Int) -> Unit
        body(p1 as Composer, 0)
    }
}
