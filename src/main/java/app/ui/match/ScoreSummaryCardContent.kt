/*
 * Lays out the end-of-match card: a score block for each player, the elapsed duration and a break
 * summary. Small screens stack the players with ResultPlayerRow; other screens place them side by
 * side with PlayerSideScore around a dash. A missing player falls back to a localized "Player 1"
 * or "Player 2" name and an empty image URL.
 */
package app.ui.match

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tvimage.LocalDimens
import app.tvimage.AppColors
import text.template.AppText
import text.template.localizedString

/**
 * The caller passes hours, minutes and seconds already split; nothing here converts or
 * range-checks them.
 */
@Composable
internal fun ScoreSummaryContent(
    hours: Long,
    minutes: Long,
    seconds: Long,
    state: MatchState
) {
    androidx.compose.material3.Card {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The isSmallScreen flag is read during composition, so if it changes, the card
            // recomposes into the other layout.
            if (LocalDimens.current.isSmallScreen) {
                Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    // The score goes into ResultPlayerRow's playerNumber parameter.
                    ResultPlayerRow(
                        name = state.player1?.name ?: localizedString("Player 1"),
                        imageUrl = state.player1?.imageUri.orEmpty(),
                        playerNumber = state.player1Score
                    )
                    ResultPlayerRow(
                        name = state.player2?.name ?: localizedString("Player 2"),
                        imageUrl = state.player2?.imageUri.orEmpty(),
                        playerNumber = state.player2Score
                    )
                }
            } else {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Both sides use weight(1f), so they share the width left over after the
                    // separator equally and one long name cannot push the other block away.
                    PlayerSideScore(
                        name = state.player1?.name ?: localizedString("Player 1"),
                        imageUrl = state.player1?.imageUri.orEmpty(),
                        score = state.player1Score,
                        modifier = Modifier.weight(1f)
                    )
                    AppText(
                        "-",
                        color = AppColors.separator,
                        fontSize = 30.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(horizontal = 12.dp)
                    )
                    PlayerSideScore(
                        name = state.player2?.name ?: localizedString("Player 2"),
                        imageUrl = state.player2?.imageUri.orEmpty(),
                        score = state.player2Score,
                        modifier = Modifier.weight(1f)
                    )
                }
            }
            // %02d pads each value to at least two digits: 1, 5 and 9 give "01:05:09", while 123
            // hours prints as "123".
            AppText(
                text = "Duration " + String.format("%02d:%02d:%02d", hours, minutes, seconds),
                color = AppColors.durationText,
                style = MaterialTheme.typography.bodySmall
            )
            // BreakSummary sits below the duration and receives the whole match state.
            BreakSummary(state = state)
        }
    }
}
