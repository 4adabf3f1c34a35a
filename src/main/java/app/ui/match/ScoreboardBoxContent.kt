/*
 * Renders the inline ball history scaled to the box width, shrinking in proportion under 294 dp
 * and never growing past full size.
 */
package app.ui.match

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.mivivex.snooker.data.model.Player

@Composable
fun BoxWithConstraintsScope.ScoreboardBoxContent(players: List<BallColor>, selectedIndex: Int, playerCount: Int) {
        // A 220.5 dp box gives scale 0.75, so the row is 48 dp tall.
        val scale = minOf(1.0f, maxWidth.value / 294.0f)
        InlineBallHistory(players, selectedIndex, playerCount, Modifier.fillMaxWidth().height((64 * scale).dp), scale, true)
    }
