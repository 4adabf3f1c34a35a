/*
 * Fits the inline ball history to its box: below 294 dp of width it shrinks in proportion,
 * otherwise it keeps full size.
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
fun BoxWithConstraintsScope.AdaptiveScoreboardContent(players: List<BallColor>, selectedIndex: Int, playerCount: Int) {
        // At 147 dp the scale is 0.5, giving a 32 dp row.
        val scale = minOf(1.0f, maxWidth.value / 294.0f)
        InlineBallHistory(players, selectedIndex, playerCount, Modifier.fillMaxWidth().height((64 * scale).dp), scale, true)
    }
