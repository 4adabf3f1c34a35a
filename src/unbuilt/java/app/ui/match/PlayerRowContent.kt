/*
 * Renders one player's panel on the scoreboard from a match-state snapshot and per-player numbers
 * given to the constructor. Content picks a side-by-side or a stacked layout from the window's
 * small-screen flag. Both layouts show the name, the turn status and a score box for the given
 * slot. They then show either ball history or break statistics. Seat number 1 reads player 1's
 * history and current-break lists, and any other seat reads player 2's.
 */
package app.ui.match

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tvimage.AppColors
import app.tvimage.AppComponents
import app.tvimage.TvWindow
import com.mivivex.snooker.data.model.Player
import text.template.AppText

/**
 * All inputs are fixed at construction, and Content reads them without keeping state of its own.
 */
internal class PlayerRowContent(
    private val matchState: ScoreboardUiState,
    private val seatNumber: Int,
    private val player: Player?,
    private val currentScore: Int,
    private val showDetails: Boolean,
    private val breakCount: Int,
    private val bestBreak: Int,
    private val frameCount: Int,
    private val layoutState: TvWindow,
    private val slot: Int,
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun Content() {
        // A null player falls back to a seat-based label such as "Player 2", passed through
        // AppText.stringOr.
        val name = player?.name ?: AppText.stringOr("Player $seatNumber")
        // The active player wins, and the TV-selected player counts only when activePlayerNumber
        // is null. For example, with active null and selected 1, seat 1 shows "At the table" and
        // seat 2 shows "Waiting".
        val status = if ((matchState.activePlayerNumber ?: matchState.tvSelectedPlayer) == seatNumber) {
            "At the table"
        } else {
            "Waiting"
        }
        // Small screens put name and status beside a fixed 88 by 72 dp score box, while larger
        // ones stack everything with a full-width score box.
        if (layoutState.isSmallScreen) {
            Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        AppText.Text(name, color = AppColors.primaryText, fontSize = 17.sp, fontWeight = FontWeight.Bold, fontFamily = AppComponents.fontFamily, translate = false)
                        AppText.Text(status, color = AppColors.status, fontSize = 13.sp)
                    }
                    // The score view is keyed by slot, not by seatNumber, so the two can differ.
                    BoxWithConstraints(Modifier.width(88.dp).height(72.dp)) { ScoreNumberContent(slot) }
                }
                // With showDetails set, the ball history and its scoreboard replace the break
                // statistics.
                if (showDetails) {
                    // Any seat other than 1, including 0 or 3, reads player 2's history.
                    val history = if (seatNumber == 1) matchState.ballHistoryPlayer1 else matchState.ballHistoryPlayer2
                    AppText.Text(historyLabel(currentScore, history), color = AppColors.muted, fontSize = 12.sp, fontFamily = AppComponents.fontFamily)
                    // The small layout draws history with ScoreboardBoxContent, while the large
                    // one uses AdaptiveScoreboardContent.
                    BoxWithConstraints(Modifier.fillMaxWidth()) { ScoreboardBoxContent(history, currentScore, seatNumber) }
                } else {
                    val currentBreak = if (seatNumber == 1) matchState.currentBreakBallsPlayer1 else matchState.currentBreakBallsPlayer2
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        // The three statistics wrap onto further lines when the width runs out.
                        listOf("Break $breakCount", "Best $bestBreak", "Frames $frameCount").forEach { AppText.Text(it, color = AppColors.muted, fontSize = 14.sp, fontFamily = AppComponents.fontFamily) }
                    }
                    // Only this layout skips an empty current break, and the large layout always
                    // emits its FlowRow even with no balls.
                    if (currentBreak.isNotEmpty()) FlowRow(horizontalArrangement = Arrangement.spacedBy(5.dp), verticalArrangement = Arrangement.spacedBy(5.dp)) {
                        currentBreak.forEach { FoulRules.BallCell(it, sizeDp = 24.dp) }
                    }
                }
            }
        } else {
            Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Here names are capped at three lines with an ellipsis, and the small layout sets
                // no cap.
                AppText.Text(name, color = AppColors.primaryText, fontSize = 17.sp, fontWeight = FontWeight.Bold, fontFamily = AppComponents.fontFamily, maxLines = 3, overflow = TextOverflow.Ellipsis, translate = false)
                AppText.Text(status, color = AppColors.status, fontSize = 13.sp)
                BoxWithConstraints(Modifier.fillMaxWidth().height(72.dp)) { ScoreNumberContent(slot) }
                if (showDetails) {
                    val history = if (seatNumber == 1) matchState.ballHistoryPlayer1 else matchState.ballHistoryPlayer2
                    AppText.Text(historyLabel(currentScore, history), color = AppColors.muted, fontSize = 12.sp, fontFamily = AppComponents.fontFamily)
                    BoxWithConstraints(Modifier.fillMaxWidth()) { AdaptiveScoreboardContent(history, currentScore, seatNumber) }
                } else {
                    // The large layout joins break and best on one line and gives frames a line of
                    // its own.
                    AppText.Text("Break $breakCount · Best $bestBreak", color = AppColors.muted, fontSize = 14.sp, fontFamily = AppComponents.fontFamily)
                    AppText.Text("Frames $frameCount", color = AppColors.muted, fontSize = 14.sp, fontFamily = AppComponents.fontFamily)
                    val currentBreak = if (seatNumber == 1) matchState.currentBreakBallsPlayer1 else matchState.currentBreakBallsPlayer2
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(5.dp), verticalArrangement = Arrangement.spacedBy(5.dp)) {
                        currentBreak.forEach { FoulRules.BallCell(it, sizeDp = 24.dp) }
                    }
                }
            }
        }
    }
}
