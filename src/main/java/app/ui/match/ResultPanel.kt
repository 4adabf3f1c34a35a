/*
 * Compose UI for the end-of-match result screen: a draw or winner announcement, a winner or tie
 * banner, a score card with the elapsed time, and per-player break statistics. ResultScreen keeps
 * an Animatable that starts at 0.92 and animates it once, then passes it with the match state and
 * the done callback to ResultScreenContent inside AppComponents.Screen. The cards and columns here
 * only read MatchState. The two plain functions, averageBreak and countBreaks, derive figures by
 * filtering state.breakHistory by player number.
 */
package app.ui.match

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tvimage.AppComponents
import app.tvimage.PlayerAvatar
import text.template.AppText
import app.tvimage.AppColors

@Composable
fun ResultScreen(uiState: MatchState, onDone: () -> Unit) {
    // The Animatable is remembered so recomposition keeps its current value instead of resetting
    // it to 0.92.
    val contentAlpha = remember { Animatable(0.92f) }
    // The Unit key makes this effect run once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { contentAlpha.animateFadeScale() }

    AppComponents.Screen {
        ResultScreenContent(uiState, contentAlpha, onDone)
    }
}

@Composable
fun PlayerSideScore(name: String, imageUrl: String, score: Int, modifier: Modifier = Modifier) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        PlayerAvatar(imageUrl, size = 48.dp)
        // Passing Int.MAX_VALUE sets no practical line limit on the player's name.
        AppText(name, color = AppColors.primaryText, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Bold, maxLines = Int.MAX_VALUE)
        AppText(score.toString(), color = AppColors.accentColor, fontSize = 30.sp, fontWeight = FontWeight.ExtraBold)
    }
}

@Composable
fun ScoreSummaryCard(state: MatchState) {
    // Split the elapsed match time into hours, minutes and seconds
    val totalSeconds = state.elapsedSeconds
    // Integer division and remainder split the seconds; for example, 3725 gives hours 3725 / 3600
    // = 1, minutes (3725 % 3600) / 60 = 125 / 60 = 2 and seconds 3725 % 60 = 5. Minutes and
    // seconds stay within 0 to 59, while hours has no upper bound.
    val hours = totalSeconds / 3600
    val minutes = (totalSeconds % 3600) / 60
    val seconds = totalSeconds % 60

    Card(
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.surfaceHighlight.copy(alpha = 0.92f)),
        elevation = CardDefaults.cardElevation(defaultElevation = 10.dp)
    ) {
        ScoreSummaryContent(hours, minutes, seconds, state)
    }
}

@Composable
fun WinnerBanner(state: MatchState) {
    // The winner card needs both a non-draw result and a non-null winnerPlayer. A non-draw with no
    // winner set also gets the tie card.
    if (!state.isDraw && state.winnerPlayer != null) {
        Card(
            shape = RoundedCornerShape(24.dp),
            colors = CardDefaults.cardColors(containerColor = AppColors.cardSurface.copy(alpha = 0.92f))
        ) {
            WinnerBannerContent(state)
        }
    } else {
        Card(
            shape = RoundedCornerShape(18.dp),
            colors = CardDefaults.cardColors(containerColor = AppColors.surfaceHighlight.copy(alpha = 0.9f))
        ) { with(TieMessageContent) { Content() } }
    }
}

@Composable
fun BreakSummary(state: MatchState) {
    Card(
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.cardSurface.copy(alpha = 0.46f))
    ) {
        BreakSummaryContent(state)
    }
}

/**
 * The average uses integer division, so it truncates: breaks of 40 and 25 give 65 / 2 = 32. A
 * player with no breaks returns 0, which avoids dividing by zero.
 */
fun averageBreak(state: MatchState, player: Int): Int {
    return state.breakHistory
        .filter { it.playerNumber == player }
        .map { it.points }
        .let { values -> if (values.isEmpty()) 0 else values.sum() / values.size }
}

/**
 * Counts only this player's entries in breakHistory and returns 0 when there are none.
 */
fun countBreaks(state: MatchState, player: Int): Int = state.breakHistory.count { it.playerNumber == player }

@Composable
fun PlayerBreakColumn(name: String, highestBreak: Int, breakCount: Int, average: Int, modifier: Modifier = Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(2.dp), horizontalAlignment = Alignment.Start) {
        AppText(name, color = AppColors.primaryText, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, maxLines = Int.MAX_VALUE)
        AppText("Highest $highestBreak", color = AppColors.secondaryText, fontSize = 12.sp)
        AppText("Breaks $breakCount", color = AppColors.mutedText, fontSize = 12.sp)
        AppText("Avg $average", color = AppColors.mutedText, fontSize = 12.sp)
    }
}

@Composable
fun ResultAnnouncement(state: MatchState, scale: Float) {
    // isDraw alone chooses the title, its colour and the subtitle, so all three always describe
    // the same outcome.
    val title = if (state.isDraw) "DRAW" else "WINNER"
    val titleColor = if (state.isDraw) AppColors.accentColor else AppColors.primaryText
    val subtitle = if (state.isDraw) "Match ended level" else "Congratulations"

    Column(
        modifier = Modifier.scale(scale),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        AppText(
            title,
            color = titleColor,
            fontSize = 50.sp,
            fontWeight = FontWeight.Black,
            letterSpacing = 4.sp
        )
        AppText(
            subtitle,
            color = AppColors.secondaryText,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 1.sp
        )
    }
}

@Composable
fun ResultPlayerRow(name: String, imageUrl: String, playerNumber: Int) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        PlayerAvatar(imageUrl, size = 32.dp)

        AppText(
            name,
            color = AppColors.primaryText,
            style = MaterialTheme.typography.bodyLarge,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.weight(1f),
        )

        // The fixed 64 by 64 box keeps the row's right edge the same size whatever PlayerRowAvatar
        // draws for the player number.
        BoxWithConstraints(
            modifier = Modifier.width(64.dp).height(64.dp),
            contentAlignment = Alignment.Center
        ) {
            PlayerRowAvatar(playerNumber)
        }
    }
}
