/*
 * Renders one dialog button chosen by index, and each button calls the same onClick. Indexes 0 to
 * 3 are TextButtons whose content comes from shared ScoreboardComposables lambdas. Index 4 is a
 * destructive "Archive player" button, and every other index shows a plain "Cancel" button.
 */
package app.ui.match

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.tvimage.AppComponents

internal class DialogButtonLambda(
    val index: Int,
    val onClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // For example, index 9 and index -1 both fall to else and look the same as 5, 6 and 7.
        when (index) {
            0 -> TextButton(onClick = onClick, content = ScoreboardComposables.playerSelectLambda)
            1 -> TextButton(onClick = onClick, content = ScoreboardComposables.finishLambda)
            2 -> TextButton(onClick = onClick, content = ScoreboardComposables.freeBallLambda)
            3 -> TextButton(onClick = onClick, content = ScoreboardComposables.historyLambda)
            4 -> AppComponents.button("Archive player", onClick, isDestructive = true)
            5 -> AppComponents.button("Cancel", onClick)
            6 -> AppComponents.button("Cancel", onClick)
            7 -> AppComponents.button("Cancel", onClick)
            else -> AppComponents.button("Cancel", onClick)
        }
    }
}
