/*
 * Renders a padded, full-width column with two text lines in the shared font: the game time in
 * bold, then the points still available and the gap between the two players' scores.
 */
package app.ui.match

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tvimage.AppColors
import app.tvimage.AppComponents
import kotlin.math.abs

@Composable
fun GameTimeContent(
    time: String,
    state: ScoreboardUiState
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text(
            text = "Game time · $time",
            color = AppColors.primaryText,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppComponents.fontFamily
        )
        // abs gives the same lead whichever player is ahead, so scores 40 and 55 and scores 55 and
        // 40 both show Ahead 15.
        Text(
            text = "Remaining ${state.pointsLeftToScore147} · Ahead ${abs(state.player1Score - state.player2Score)}",
            color = AppColors.secondaryText,
            fontFamily = AppComponents.fontFamily
        )
    }
}
