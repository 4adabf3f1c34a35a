/*
 * Lays out seven fixed square ball tiles in a wrapping row inside a lazy list item and forwards
 * each tap to the score callback held by the actions object. Each tile also gets a test tag and a
 * localized spoken label.
 */
package app.ui.match

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import text.template.AppText
import app.tvimage.AppColors as Palette

/**
 * Lazy-list item that shows one tappable tile per ball colour. Tapping a tile passes that ball to
 * state.score.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun LazyItemScope.AdaptiveScoreboardItem3(
    state: AdaptiveScoreboardActions,
) {
    // With maxItemsInEachRow at Int.MAX_VALUE, rows break only when the next 56dp tile plus its
    // 10dp gap no longer fits the width.
    androidx.compose.foundation.layout.FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        maxItemsInEachRow = Int.MAX_VALUE,
    ) {
        // Tile order follows this list, so the test tags run from score-RED through score-BLACK in
        // this order.
        listOf(
            BallColor.RED,
            BallColor.YELLOW,
            BallColor.GREEN,
            BallColor.BROWN,
            BallColor.BLUE,
            BallColor.PINK,
            BallColor.BLACK,
        ).forEach { ball ->
            val description = AppText.localize("Score ${AppText.localize(ball.label)}")
            // The callback receives the enum value itself, not its position in the list.
            Surface(
                onClick = { state.score.invoke(ball) },
                shape = RoundedCornerShape(12.dp),
                color = Palette.surface,
                border = BorderStroke(1.dp, Palette.outline),
                modifier = Modifier
                    .size(56.dp)
                    .testTag("score-${ball.name}")
                    .semantics(mergeDescendants = false) {
                        // The label is localized before it goes into the phrase, and the finished
                        // phrase is then localized again.
                        contentDescription = description
                    },
            ) {
                BallBadge(ball)
            }
        }
    }
}
