/*
 * Fills a dropdown menu with three items: one labelled with handlerLabel and two bracket-preview
 * items for stepping back and forward. Each item's click handler is a ResetAndNotifyLambda built
 * from the same callbacks, preview index and expanded state, and the items differ only in the
 * trailing code 3, 4 or 5.
 */
package app.ui.match

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class DropdownMenuContent(
    private val expanded: MutableState<Boolean>,
    private val menuCallbacks: AdaptiveScoreboardActions,
    private val previewBracketIndex: Int,
    private val totalBrackets: Int,
    private val handlerLabel: String,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope) {
        DropdownMenuItem(
            text = { Text(handlerLabel) },
            onClick =
                remember(expanded, menuCallbacks, previewBracketIndex) {
                    ResetAndNotifyLambda(menuCallbacks, previewBracketIndex, expanded, 3)
                },
        )
        // Index 0 disables the back item and the last index disables the forward one; with two
        // brackets at index 1, back is enabled and forward is not, and with zero or one bracket
        // both stay disabled.
        val canGoPrev = previewBracketIndex > 0
        val canGoNext = previewBracketIndex < totalBrackets - 1
        DropdownMenuItem(
            text = BracketPreviews.bracketPreview,
            enabled = canGoPrev,
            onClick =
                remember(expanded, menuCallbacks, previewBracketIndex) {
                    ResetAndNotifyLambda(menuCallbacks, previewBracketIndex, expanded, 4)
                },
        )
        DropdownMenuItem(
            text = BracketPreviews.bracketPreviewDark,
            enabled = canGoNext,
            onClick =
                remember(expanded, menuCallbacks, previewBracketIndex) {
                    ResetAndNotifyLambda(menuCallbacks, previewBracketIndex, expanded, 5)
                },
        )
    }
}
