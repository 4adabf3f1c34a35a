/*
 * Holds fixed composable label lambdas that can be reused without rebuilding them. Each text
 * lambda renders one constant label. lambda5 draws nothing, and lambda7 takes two Ints and ignores
 * both.
 */
package app.ui.match

import androidx.compose.runtime.Composable
import text.template.AppText

private object ScoreboardComposableLambda {

    val lambda0: @Composable () -> Unit = {
        AppText(
            text = "Remove"
        )
    }

    val lambda1: @Composable () -> Unit = {
        AppText(
            text = "Move up"
        )
    }

    val lambda2: @Composable () -> Unit = {
        AppText(
            text = "Move down"
        )
    }

    /**
     * lambda3 and lambda4 render the same labels as lambda1 and lambda2.
     */
    val lambda3: @Composable () -> Unit = {
        AppText(
            text = "Move up"
        )
    }

    val lambda4: @Composable () -> Unit = {
        AppText(
            text = "Move down"
        )
    }

    val lambda5: @Composable () -> Unit = {
    }

    /**
     * The only label here that sets its own color.
     */
    val lambda6: @Composable () -> Unit = {
        AppText(
            text = "Player name",
            color = ScoreboardTheme.accentOrange
        )
    }

    val lambda7: (Int, Int) -> Unit = { _, _ -> }
}
