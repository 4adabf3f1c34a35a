/*
 * Row content that shows one pink navigation arrow, sized 22 dp times scale, with variant choosing
 * its direction.
 */
package app.ui.match

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.mivivex.snooker.data.model.RemoteMappingAction

class ScoreboardArrowLambda(
    private val scale: Float,
    private val variant: Int
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // Variant 0 draws the left arrow, and any other value, such as 1 or -1, draws the right
        // one.
        if (variant == 0) {
            ScoreboardControlIcon.drawControlIcon(
                RemoteMappingAction.NAVIGATE_LEFT,
                size = 22.dp * scale,
                color = ScoreboardTheme.accentPink
            )
        } else {
            ScoreboardControlIcon.drawControlIcon(
                RemoteMappingAction.NAVIGATE_RIGHT,
                size = 22.dp * scale,
                color = ScoreboardTheme.accentPink
            )
        }
    }
}
