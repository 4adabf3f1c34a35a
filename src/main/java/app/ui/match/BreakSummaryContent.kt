/*
 * Renders a match break summary panel: a bold accent-colored heading, then one PlayerBreakColumn
 * per player, each fed with that player's highest break from MatchState plus the results of
 * countBreaks and averageBreak for player index 1 or 2. The orientation flag from LocalDimens
 * picks which of two layouts holds the two columns.
 */
package app.ui.match

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tvimage.LocalDimens
import app.tvimage.AppColors
import text.template.Text
import text.template.localized

/**
 * Being an extension on ColumnScope, this can only be called from inside a caller's Column; it
 * reads the state and changes nothing.
 */
@Composable
internal fun ColumnScope.BreakSummaryContent(state: MatchState) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "MATCH BREAK SUMMARY",
            color = AppColors.accent,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.8.sp
        )

        // Stacked sections in landscape, side by side otherwise.
        val isLandscape = LocalDimens.current.isLandscape
        if (isLandscape) {
            // Each column fills the full width here because nothing shares the line, and 16dp gaps
            // separate the two players.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // A null player falls back to a localized placeholder label, and index 1 selects
                // the first player's figures from the shared state.
                PlayerBreakColumn(
                    name = state.player1?.name ?: localized("Player 1"),
                    highestBreak = state.highestBreakPlayer1,
                    breakCount = countBreaks(state, 1),
                    average = averageBreak(state, 1),
                    modifier = Modifier.fillMaxWidth()
                )
                PlayerBreakColumn(
                    name = state.player2?.name ?: localized("Player 2"),
                    highestBreak = state.highestBreakPlayer2,
                    breakCount = countBreaks(state, 2),
                    average = averageBreak(state, 2),
                    modifier = Modifier.fillMaxWidth()
                )
            }
        } else {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Weight 1f on both columns splits the width left after the 10dp spacer equally:
                // on a 300dp panel, minus 24dp horizontal padding and the spacer, each column gets
                // 133dp.
                PlayerBreakColumn(
                    name = state.player1?.name ?: localized("Player 1"),
                    highestBreak = state.highestBreakPlayer1,
                    breakCount = countBreaks(state, 1),
                    average = averageBreak(state, 1),
                    modifier = Modifier.weight(1f)
                )
                Spacer(modifier = Modifier.width(10.dp))
                PlayerBreakColumn(
                    name = state.player2?.name ?: localized("Player 2"),
                    highestBreak = state.highestBreakPlayer2,
                    breakCount = countBreaks(state, 2),
                    average = averageBreak(state, 2),
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}
