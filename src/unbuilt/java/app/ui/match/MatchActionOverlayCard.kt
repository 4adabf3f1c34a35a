/*
 * A composable card that frames the match action overlay. It draws a bordered, rounded card no
 * wider than 600 dp and no taller than the screen height less 24 dp, with
 * MatchActionOverlayContent inside. Every input is held by the constructor, and invoke passes them
 * all on to the content.
 */
package app.ui.match

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.tvimage.LocalDimens

class MatchActionOverlayCard(
    private val modifier: Modifier,
    private val title: String,
    private val onAction: () -> Unit,
    private val isVisible: Boolean,
    private val actions: List<MatchOverlayAction>,
    private val onSelect: (MatchOverlayAction) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val dimens = LocalDimens.current
        val availableHeight = dimens.height - 24.dp
        // The cap never drops below 144 dp, so a 120 dp screen gives 96 dp available, which is
        // then raised to 144 dp.
        val maxOverlayHeight = availableHeight.coerceAtLeast(144.dp)

        // Padding comes after the size limits in the chain, so it applies inside the capped size.
        Card(
            modifier = modifier
                .testTag("match-action-overlay")
                .widthIn(max = 600.dp)
                .heightIn(max = maxOverlayHeight)
                .padding(12.dp),
            shape = RoundedCornerShape(24.dp),
            colors = CardDefaults.cardColors(containerColor = ScoreboardTheme.surfaceLight),
            border = BorderStroke(
                1.dp,
                ScoreboardTheme.accentYellow.copy(alpha = 0.35f)
            )
        ) {
            // The names shift here: onAction becomes onClose, isVisible becomes closable, and
            // onSelect becomes onAction.
            MatchActionOverlayContent(
                title = title,
                onClose = onAction,
                closable = isVisible,
                actions = actions,
                onAction = onSelect
            )
        }
    }
}
