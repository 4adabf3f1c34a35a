/*
 * Draws one player's clickable card. It picks that player's fields from ScoreboardUiState by
 * playerIndex and passes them to PlayerRowContent. Clicking calls selectPlayer with the index. The
 * active player gets a thicker green border.
 */
package app.ui.match

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.tvimage.AppColors
import app.tvimage.TvWindow

@Composable
private fun AdaptivePlayerCard(
    playerIndex: Int,
    cardModifier: Modifier,
    theme: TvWindow,
    state: ScoreboardUiState,
    onSelect: ScoreboardActions,
    compactLayout: Boolean,
    bestOfFrames: Int
) {
    // Only index 1 selects player 1, so any other value (0, 2, 3) shows player 2's fields. The
    // lines below follow the same rule.
    val player = if (playerIndex == 1) state.player1 else state.player2
    val score = if (playerIndex == 1) state.player1Score else state.player2Score
    val currentBreak = if (playerIndex == 1) state.currentBreakPlayer1 else state.currentBreakPlayer2
    val highestBreak = if (playerIndex == 1) state.highestBreakPlayer1 else state.highestBreakPlayer2
    val sets = if (playerIndex == 1) state.tournamentPlayer1SetsWon else state.tournamentPlayer2SetsWon
    val framesWon = if (playerIndex == 1) state.player1FramesWon else state.player2FramesWon
    // The frame score shown is sets plus frames, so 1 set won and 2 frames won display as 3.
    val frame = sets + framesWon
    // The click lambda is remembered per onSelect and playerIndex, so it keeps the same instance
    // across recompositions. The test tag carries the index, e.g. "adaptive-player-2".
    Surface(
        onClick = remember(onSelect, playerIndex) { { onSelect.selectPlayer(playerIndex) } },
        modifier = cardModifier.testTag("adaptive-player-$playerIndex"),
        shape = RoundedCornerShape(16.dp),
        color = AppColors.surfaceLight,
        border = BorderStroke(
            width = if (state.activePlayerNumber == playerIndex) 2.dp else 1.dp,
            color = if (state.activePlayerNumber == playerIndex) AppColors.accentGreen else AppColors.borderGray
        )
    ) {
        PlayerRowContent(
            player = player,
            score = score,
            currentBreak = currentBreak,
            highestBreak = highestBreak,
            frameScore = frame,
            theme = theme,
            compactLayout = compactLayout,
            playerIndex = playerIndex,
            state = state,
            bestOfFrames = bestOfFrames
        )
    }
}
