/*
 * Semantics block that marks an item as selected exactly when its index equals the match's
 * tvSelectedPlayer, read again each time it runs.
 */
package app.ui.match

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selected

private class ScoreSelectedSemantics(
    private val match: MatchState,
    private val index: Int,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.selected = match.tvSelectedPlayer == index
    }
}
