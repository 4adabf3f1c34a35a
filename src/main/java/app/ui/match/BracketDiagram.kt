/*
 * Draws the tournament bracket. PlayerListView passes the bracket, the palette and the table's
 * state to BracketBoxContent inside a BoxWithConstraints, and ScoreboardMatchCard draws a single
 * match from two MatchCardLine rows. roundLabelKey names rounds by counting back from the last
 * one. Colours come from LocalBracketPalette, which is the AppColors set unless a caller provides
 * another.
 */
package app.ui.match

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tvimage.AppColors
import app.tvimage.AppComponents
import text.template.AppText

/**
 * These aliases let callers use the other names; DragOffset and BracketNode both stand for
 * BracketNodeBounds.
 */
typealias ScoreboardUiState = MatchState
typealias BracketData = ScoreboardTournamentBracket
typealias BracketGeometry = ScoreboardBracketGeometry
typealias BracketNode = BracketNodeBounds
typealias DragOffset = BracketNodeBounds
typealias BracketLink = BracketEdge

/**
 * Because this local is static, providing a new palette recomposes the whole subtree below the
 * provider rather than only its readers.
 */
val LocalBracketPalette = staticCompositionLocalOf {
    // The arguments follow BracketPalette's field order: accent, outline, text, muted, live,
    // canvas, card, current.
    BracketPalette(
        AppColors.accent, AppColors.outline, AppColors.text, AppColors.muted, AppColors.success,
        AppColors.background, AppColors.card, AppColors.surfaceHighlight,
    )
}

/** A round named from the final backwards: "Final", "Semi-finals", "Quarter-finals", else "Round n". */
fun roundLabelKey(round: Int, rounds: Int): String = when (rounds - round) {
    // rounds - round counts back from the final. With 4 rounds, round 4 is Final, 3 is
    // Semi-finals, 2 is Quarter-finals and 1 is Round 1.
    0 -> "Final"
    1 -> "Semi-finals"
    2 -> "Quarter-finals"
    else -> "Round $round"
}

/** The bracket diagram of the tournament, the match on the table marked. */
@Composable
fun PlayerListView(bracket: ScoreboardTournamentBracket?, selection: ScoreboardUiState, modifier: Modifier) {
    // With no bracket nothing is drawn, not even the tagged box.
    if (bracket == null) return
    BoxWithConstraints(modifier.testTag("tournament-bracket")) { BracketBoxContent(LocalBracketPalette.current, bracket, selection)(this) }
}

/**
 * One match of the diagram, its text sized to the node's height: "Match n · First to x", then each
 * player with the frames won, the winner in the accent colour; the match on the table is outlined.
 */
@Composable
fun ScoreboardMatchCard(match: ScoreboardBracketMatch, node: BracketNodeBounds, isActive: Boolean, modifier: Modifier) {
    val palette = LocalBracketPalette.current
    val density = LocalDensity.current
    // One fifth of node.height, kept between 7 and 16, is divided by density times fontScale so
    // the text is that many pixels at any font scale. A height of 60 at density 2 and font scale 1
    // gives 12 / 2 = 6 sp.
    val fontSize = ((node.height / 5f).coerceIn(7f, 16f) / (density.fontScale * density.density)).sp
    val shape = RoundedCornerShape(8.dp)
    Column(
        modifier.background(if (isActive) palette.current else palette.card, shape)
            .border(if (isActive) 2.dp else 1.dp, if (isActive) palette.live else palette.outline, shape)
            .padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.SpaceEvenly,
    ) {
        AppText.Text("Match ${match.position + 1} · First to ${match.target}", color = palette.muted, fontSize = fontSize, maxLines = 1, overflow = TextOverflow.Ellipsis)
        // A player is marked as the winner only when winnerId is set and equals that player's id,
        // so an undecided match has no accented line.
        MatchCardLine(match.name1, match.score1, match.winnerId != null && match.winnerId == match.player1Id, palette, fontSize)
        MatchCardLine(match.name2, match.score2, match.winnerId != null && match.winnerId == match.player2Id, palette, fontSize)
    }
}

@Composable
private fun MatchCardLine(name: String, score: Int?, won: Boolean, palette: BracketPalette, fontSize: TextUnit) {
    val color: Color = if (won) palette.accent else palette.text
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // Names and scores are shown as given, without translation; the name takes the remaining
        // width and ellipsizes, while the score keeps its own width.
        AppText.Text(name, Modifier.weight(1f), color, fontSize, fontFamily = AppComponents.fontFamily, maxLines = 1, overflow = TextOverflow.Ellipsis, translate = false)
        AppText.Text(score?.toString() ?: "", color = color, fontSize = fontSize, fontFamily = AppComponents.fontFamily, translate = false)
    }
}
