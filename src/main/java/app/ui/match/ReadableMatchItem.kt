/*
 * Draws one bracket match as a card, acting as the lazy-list item content that receives the item
 * scope and an index into the held match list. The index is used directly, so it must lie within
 * that list. The card is clickable and gets the selected border only when a click handler exists
 * and the match is ready with both players set. The single selected flag sets the fill colour of
 * every item that one instance draws.
 */
package app.ui.match

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.dispatch.ActionRunner
import app.tvimage.AppColors

private class ReadableMatchItem(
    private val items: List<ScoreboardBracketMatch>,
    private val selected: Boolean,
    private val onClick: ((ScoreboardBracketMatch) -> Unit)?,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        with(scope) { Item(items[index]) }
    }

    @Composable
    private fun LazyItemScope.Item(match: ScoreboardBracketMatch) {
        // Only ready matches with both players assigned can be opened
        val canOpen = onClick != null &&
            match.status == "ready" &&
            match.player1Id != null &&
            match.player2Id != null
        val interactionModifier = if (onClick != null && canOpen) {
            // The handler is remembered per callback and match, so recomposing the same match
            // keeps the same click lambda.
            Modifier.clickable(onClick = remember(onClick, match) { { ActionRunner(3, onClick, match)() } })
        } else {
            Modifier
        }
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("readable-match-${match.id}")
                .then(interactionModifier),
            shape = RoundedCornerShape(12.dp),
            color = if (selected) AppColors.primary else AppColors.surface,
            border = BorderStroke(
                1.dp,
                if (canOpen) AppColors.borderSelected else AppColors.borderDefault,
            ),
        ) {
            MatchHeader(match = match, highlighted = selected, showOpenButton = canOpen)()
        }
    }
}
