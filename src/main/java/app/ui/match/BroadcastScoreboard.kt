/*
 * Provides the scoreboard's drawing pieces: shaded Canvas balls, the broadcast dock of ball and
 * action buttons, score and label texts, and QuickMatchScoreboard, the adaptive main card. Taps
 * leave only through AdaptiveScoreboardActions callbacks, so none of these composables changes
 * match state itself. Sizes come from a caller's scale factor, from LocalDimens or from
 * calculateAdaptiveScoreDensity. LocalTabletLayout carries the screen height, which is 720 dp when
 * none is provided.
 */
package app.ui.match

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.tvimage.AppColors
import app.tvimage.AppComponents
import app.tvimage.LocalDimens
import com.mivivex.snooker.data.model.RemoteMappingAction
import com.mivivex.snooker.data.model.SnookerTableSize
import text.template.AppText
import text.template.Text
import kotlin.math.min

/** The broadcast-style pieces of the scoreboard: the balls and the dock of scoring buttons. */
object BroadcastScoreboard {
    /**
     * Only the seven real balls have a colour; the free ball and every foul entry fall through to
     * white.
     */
    private fun colourOf(ball: BallColor): Color = when (ball) {
        BallColor.RED -> Color(0xFFD00810)
        BallColor.YELLOW -> Color(0xFFF2C81E)
        BallColor.GREEN -> Color(0xFF138A36)
        BallColor.BROWN -> Color(0xFF7A4A24)
        BallColor.BLUE -> Color(0xFF1E5FC8)
        BallColor.PINK -> Color(0xFFF07CA8)
        BallColor.BLACK -> Color(0xFF1A1A1A)
        else -> Color.White
    }

    /** A shaded ball of [ball]'s colour. */
    @Composable
    fun scoreBall(ball: BallColor, size: Dp) {
        // The draw lambda is remembered per ball, so a new BallCanvasDrawer is built only when the
        // ball changes, not on every recomposition.
        Canvas(Modifier.size(size).testTag("ball-${ball.name}"), onDraw = remember(ball) { BallCanvasDrawer(colourOf(ball)) })
    }

    /**
     * The dock under the starter scoreboard: a button per ball, then foul, free ball, remove red,
     * undo, history (more pages while [hasMorePages]), add to queue, next game and finish.
     */
    @Composable
    fun broadcastDock(scale: Float, modifier: Modifier, isCompact: Boolean, actions: AdaptiveScoreboardActions, hasMorePages: Boolean) {
        // Gaps, balls, icons and text all multiply by scale. At scale 1 the gap is 8 dp and each
        // ball is 72 dp.
        Row(modifier.testTag("broadcast-dock"), horizontalArrangement = Arrangement.spacedBy((8 * scale).dp), verticalAlignment = Alignment.CenterVertically) {
            // Each button takes weight(1f), so the seven balls and the eight actions below share
            // the row as fifteen equal slots.
            listOf(BallColor.RED, BallColor.YELLOW, BallColor.GREEN, BallColor.BROWN, BallColor.BLUE, BallColor.PINK, BallColor.BLACK).forEach { ball ->
                Surface(
                    onClick = { actions.score.invoke(ball) },
                    modifier = Modifier.weight(1f).fillMaxHeight().testTag("score-${ball.name}"),
                    shape = RoundedCornerShape(12.dp),
                    color = AppColors.surface,
                ) { Box(contentAlignment = Alignment.Center) { scoreBall(ball, (72 * scale).dp) } }
            }
            // Each triple holds the action that picks the icon and test tag, the label, and the
            // callback. The history label is More history when compact with more pages, Recent
            // when compact otherwise, and Ball history when not compact.
            listOf(
                Triple(RemoteMappingAction.ERROR, "Foul", actions.foul),
                Triple(RemoteMappingAction.FREE_BALL, "Free ball", actions.freeBall),
                Triple(RemoteMappingAction.HIDE_RED, "Remove red", actions.hideRed),
                Triple(RemoteMappingAction.UNDO, "Undo", actions.undo),
                Triple(RemoteMappingAction.BALL_HISTORY, if (isCompact && hasMorePages) "More history" else if (isCompact) "Recent" else "Ball history", actions.history),
                Triple(RemoteMappingAction.ADD_QUEUE_PLAYER, "Add to queue", actions.addQueue),
                Triple(RemoteMappingAction.NEXT_QUEUE, "Next game", actions.next),
                Triple(RemoteMappingAction.END_GAME, "Finish session", actions.finish),
            ).forEach { (action, label, onClick) ->
                Surface(
                    onClick = { onClick.invoke() },
                    modifier = Modifier.weight(1f).fillMaxHeight().testTag("adaptive-action-${action.name}"),
                    shape = RoundedCornerShape(12.dp),
                    color = AppColors.surface,
                ) {
                    // Icon and label sized with the dock, the label on up to two lines, so that
                    // each reads whole at the TV size (a 960 dp wide dock).
                    Column(Modifier.padding((6 * scale).dp), Arrangement.spacedBy(4.dp, Alignment.CenterVertically), Alignment.CenterHorizontally) {
                        // The icon is chosen by the RemoteMappingAction, so an action shows the
                        // same icon wherever drawControlIcon is used.
                        ScoreboardControlIcon.drawControlIcon(action, (40 * scale).dp)
                        Text(label, color = AppColors.labelColor, fontSize = (20 * scale).sp, fontWeight = FontWeight.SemiBold, fontFamily = AppComponents.fontFamily, textAlign = TextAlign.Center, maxLines = 2)
                    }
                }
            }
        }
    }
}

/** A ball tile's face. */
@Composable
fun BallBadge(ball: BallColor) {
    // Draws the same shaded ball at a fixed 40 dp.
    Box(contentAlignment = Alignment.Center) { BroadcastScoreboard.scoreBall(ball, 40.dp) }
}

/** The size of the phone or tablet screen that shows the adaptive scoreboard. */
class TabletLayout(val screenHeight: Dp)

/**
 * This local is not static, so providing a different layout recomposes only the composables that
 * read it.
 */
val LocalTabletLayout = compositionLocalOf { TabletLayout(720.dp) }

/** A bordered card of the scoreboard. */
@Composable
fun ScoreboardSurface(modifier: Modifier, shape: Shape, color: Color, borderColor: Color, content: @Composable () -> Unit) {
    // The border width is fixed at 1 dp; only its colour comes from the caller.
    Surface(modifier = modifier, shape = shape, color = color, border = BorderStroke(1.dp, borderColor), content = content)
}

/** One line of the scoreboard's live values (time, clock, pair code, status). */
@Composable
fun RuntimeStateText(text: String, color: Color, fontSize: TextUnit, fontFamily: FontFamily = AppComponents.fontFamily, maxLines: Int = Int.MAX_VALUE) {
    // Live values are shown as given and are never passed through translation.
    AppText(text, color = color, fontSize = fontSize, fontFamily = fontFamily, maxLines = maxLines, translate = false)
}

/** How much the score text may grow in its box: 1 fits a 96 dp high, 200 dp wide box. */
fun calculateAdaptiveScoreDensity(maxHeight: Dp, maxWidth: Dp): Float = min(maxHeight / 96.dp, maxWidth / 200.dp).coerceIn(0.5f, 3f)

/** A player's score; the player at the table in the accent colour. */
@Composable
fun StarterScore(score: Int, atTable: Boolean, showStar: Boolean, scoreSize: TextUnit, letterSpacing: TextUnit, density: Float) {
    // The text size is scoreSize multiplied by density, so a density of 2 from
    // calculateAdaptiveScoreDensity doubles the base size.
    AppText(
        score.toString(),
        Modifier.testTag("score-value"),
        color = if (atTable) AppColors.accent else AppColors.textPrimary,
        fontSize = scoreSize * density,
        fontWeight = FontWeight.Black,
        fontFamily = AppComponents.scoreFont,
        letterSpacing = letterSpacing,
        translate = false,
    )
}

/** The popup button's text. */
@Composable
fun ScoreboardPopupLabel(label: String, compact: Boolean, translate: Boolean = true) {
    // Compact popups use 16 sp and others 20 sp; callers pass translate = false for labels that
    // must stay as they are.
    AppText(label, fontSize = if (compact) 16.sp else 20.sp, fontWeight = FontWeight.Bold, fontFamily = ScoreboardTheme.barlowSemiCondensedBold, translate = translate)
}

/** The moves of a popup's highlight. */
enum class MoveDirection { UP, DOWN, LEFT, RIGHT }

/** The adaptive scoreboard's main card: both players, the balls and actions, and the queue. */
@Composable
fun LazyItemScope.QuickMatchScoreboard(state: MatchState, tableSize: SnookerTableSize, actions: AdaptiveScoreboardActions, selectedIndex: Int) {
    // The spacing between the rows and between the two player cards follows the current window
    // metrics.
    val dimens = LocalDimens.current
    Column(verticalArrangement = Arrangement.spacedBy(dimens.spacing)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(dimens.spacing)) {
            for (i in 1..2) {
                // The highlighted card belongs to the player at the table, or to the TV's selected
                // player when nobody is at the table yet.
                val selected = (state.activePlayerNumber ?: state.tvSelectedPlayer) == i
                // Tapping a card reports its number, 1 or 2, to selectPlayer. The selected card
                // gets a 3 dp accent border and the other a 1 dp muted one.
                Surface(
                    onClick = { actions.selectPlayer.invoke(i) },
                    modifier = Modifier.weight(1f).testTag("adaptive-player-$i"),
                    shape = AppComponents.CardShape,
                    color = AppColors.surface,
                    border = BorderStroke(if (selected) 3.dp else 1.dp, if (selected) AppColors.accent else AppColors.mutedText),
                ) {
                    // Card 1 receives player1 and player1Score, card 2 the second pair; the fourth
                    // argument is always false here.
                    PlayerScorePanel(if (i == 1) state.player1 else state.player2, i, selected, false, state, selectedIndex, if (i == 1) state.player1Score else state.player2Score)
                }
            }
        }
        // The actions row and the action buttons sit between the player cards and the queue.
        AdaptiveScoreboardItem3(actions)
        ActionButtonsContent(dimens, actions, false, selectedIndex, state, false)
        // queuePlayerNames is cast to List<String> and numbered from 1, while each row is tagged
        // with its zero-based index: the first row reads "1. name" and carries queue-0.
        @Suppress("UNCHECKED_CAST")
        (state.queuePlayerNames as List<String>).forEachIndexed { index, name ->
            AppText("${index + 1}. $name", Modifier.testTag("queue-$index"), color = AppColors.primary, fontFamily = AppComponents.fontFamily, translate = false)
        }
        AppText("Table ${tableSize.label}", color = AppColors.textSecondary, fontSize = 13.sp, modifier = Modifier.padding(top = 4.dp))
    }
}
