/*
 * Builds the body of a match action popup as a scrollable column. The column holds the title, a
 * wrapping row with one popup button per action, and a close button when onClose is non-null. Each
 * action button calls onAction with its own option. closable goes to the close button in the same
 * argument slot where each action button gets isSelected combined with the inverse of closable.
 */
package app.ui.match

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import text.template.Text

/**
 * The ColumnScope in p1 is ignored.
 */
@OptIn(ExperimentalLayoutApi::class)
class MatchActionOverlayContent(
    val title: String,
    val onClose: (() -> Unit)?,
    val closable: Boolean,
    val actions: List<MatchActionOption>,
    val onAction: (MatchActionOption) -> Unit,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope) {
        // The scroll state is remembered inside this body, so the scroll position survives
        // recomposition.
        val content: @Composable () -> Unit = {
            val scrollState = rememberScrollState()
            Column(
                modifier = Modifier.verticalScroll(scrollState).padding(18.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                Text(
                    text = title,
                    color = ScoreboardTheme.accentGreen,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Black,
                    fontFamily = ScoreboardTheme.barlowSemiCondensedBold,
                    letterSpacing = 2.sp,
                )
                // With maxItemsInEachRow at Int.MAX_VALUE there is no per-row item cap, so buttons
                // wrap only when a row runs out of width.
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    maxItemsInEachRow = Int.MAX_VALUE,
                ) {
                    // When closable is true, every action button receives false in that slot,
                    // whatever its isSelected value.
                    actions.forEach { action ->
                        ScoreboardPopupButton(action.label, { onAction(action) }, action.isSelected && !closable, translate = action.translate)
                    }
                }
                // When onClose is null, no close button is drawn.
                onClose?.let {
                    ScoreboardPopupButton("CLOSE", it, closable, Modifier.testTag("popup-close"))
                }
            }
        }
        content()
    }
}
