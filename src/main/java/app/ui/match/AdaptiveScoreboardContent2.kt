/*
 * Shows the control icon for a BallColor, 40 dp and centred in a Box; valueOf throws
 * IllegalArgumentException if RemoteMappingAction has no constant of that name.
 */
package app.ui.match

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import app.ui.match.ScoreboardControlIcon.drawControlIcon
import com.mivivex.snooker.data.model.RemoteMappingAction

@Composable
internal fun AdaptiveScoreboardContent2(
    action: BallColor
) {
    Box(
        contentAlignment = Alignment.Center
    ) {
        // The icon is looked up by the enum constant's name.
        drawControlIcon(
            action = RemoteMappingAction.valueOf(action.name),
            size = 40.dp
        )
    }
}
