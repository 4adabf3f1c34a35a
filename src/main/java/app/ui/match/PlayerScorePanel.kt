/*
 * Renders one player's side of the scoreboard as a padded column: the name, the at-table status, a
 * score area, and a bottom section. The score area takes whatever height is left over. The
 * expanded flag picks the bottom section: either the player's recent balls, shown as a label plus
 * an inline history, or a row showing current break, best break and frames won. Every per-player
 * figure except the score is read from MatchState by playerIndex. An index of 1 selects the
 * player-1 fields, and any other value selects the player-2 fields.
 */
package app.ui.match

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivivex.snooker.data.model.Player
import app.tvimage.AppColors
import app.tvimage.AppComponents
import text.template.AppText
import text.template.translated

/** Player column: name, status, score, and either the ball history or the break/frame stats. */
@Composable
internal fun PlayerScorePanel(
    player: Player?,
    playerIndex: Int,
    atTable: Boolean,
    expanded: Boolean,
    match: MatchState,
    frameNumber: Int,
    score: Int,
) {
    // SpaceBetween keeps the name and status at the top and the bottom section at the bottom, with
    // the weighted score box between them.
    Column(
        modifier = Modifier.padding(22.dp),
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        // When player is null the fallback "Player N" label is translated here, and translate =
        // false stops a real player name from being translated.
        AppText(
            text = player?.name ?: translated("Player $playerIndex"),
            color = AppColors.textPrimary,
            fontSize = 27.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppComponents.bodyFont,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            translate = false,
        )
        // The status text depends only on atTable.
        AppText(
            text = if (atTable) "At the table" else "Waiting",
            color = AppColors.textPrimary,
            fontSize = 18.sp,
            fontFamily = AppComponents.bodyFont,
        )

        // weight(1f) gives this box the height left after the other children are measured. Its
        // maxWidth and maxHeight feed the score density below.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Only player index 1 is passed showStar = true.
            StarterScore(
                score = score,
                atTable = atTable,
                showStar = playerIndex == 1,
                scoreSize = 54.sp,
                letterSpacing = 0.sp,
                density = calculateAdaptiveScoreDensity(
                    maxHeight = maxHeight,
                    maxWidth = maxWidth,
                ),
            )
        }

        if (expanded) {
            // For example, playerIndex 1 reads recentBallsPlayer1, while playerIndex 2 reads
            // recentBallsPlayer2.
            val balls = if (playerIndex == 1) match.recentBallsPlayer1 else match.recentBallsPlayer2
            AppText(
                text = historyLabel(frameNumber, balls as List<BallColor>),
                color = AppColors.textSecondary,
                fontSize = 13.sp,
                fontFamily = AppComponents.bodyFont,
            )
            // The label above and this history read the same ball list, and both use frameNumber.
            InlineBallHistory(
                events = balls as List<BallColor>,
                index = frameNumber,
                id = playerIndex,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(64.dp),
            )
        } else {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // These three lines use the same rule as the ball list: index 1 reads the player-1
                // field and any other index reads the player-2 field.
                val currentBreak = if (playerIndex == 1) match.currentBreakPlayer1 else match.currentBreakPlayer2
                val bestBreak = if (playerIndex == 1) match.highestBreakPlayer1 else match.highestBreakPlayer2
                val frames = if (playerIndex == 1) match.quickSeriesPlayer1Wins else match.quickSeriesPlayer2Wins
                // The pairs are shown in a fixed order: BREAK, BEST, FRAMES. The row's
                // SpaceBetween spreads the three columns across the full width.
                listOf(
                    "BREAK" to currentBreak,
                    "BEST" to bestBreak,
                    "FRAMES" to frames,
                ).forEach { (label, value) ->
                    Column(verticalArrangement = Arrangement.Top) {
                        AppText(
                            text = label,
                            color = AppColors.textSecondary,
                            fontSize = 15.sp,
                            fontFamily = AppComponents.bodyFont,
                        )
                        // Each value is shown as its plain integer text in the score font, beneath
                        // its smaller caption.
                        AppText(
                            text = value.toString(),
                            color = AppColors.textPrimary,
                            fontSize = 27.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = AppComponents.scoreFont,
                        )
                    }
                }
            }
        }
    }
}
