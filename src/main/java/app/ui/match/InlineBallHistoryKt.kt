/*
 * Draws one page of up to 18 ball events as two rows of nine fixed-size cells, and provides the
 * page count and header label that go with that paging. Each cell draws a control icon with a
 * trailing digit for ERROR and FOUL events, a free-ball icon, or a plain scored ball. Cells past
 * the end of the page stay empty, so the grid keeps its shape. The page clamping in
 * InlineBallHistory and historyLabel is the same, so the label always describes the page that is
 * drawn.
 */
package app.ui.match

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivivex.snooker.data.model.RemoteMappingAction
import text.template.AppText

/**
 * Inline ball-sequence history — one page of 18 events in a 9 × 2 grid.
 *
 * [index] selects the page. Cell sizing is proportional: [scale] multiplies
 * the base cell size and ball size. [highlighted] switches the free-ball icon
 * and the foul digits to the pink accent.
 */
@Composable
fun InlineBallHistory(
    events: List<BallColor>,
    index: Int,
    id: Int,
    modifier: Modifier = Modifier,
    scale: Float = 1f,
    highlighted: Boolean = false,
) {
    // ── Page slice ────────────────────────────────────────────────────────────
    val maxIndex  = events.size - 1
    // maxIndex / 18 is the last valid page: 40 events give maxIndex 39 and pages 0–2. An empty
    // list gives -1 / 18 = 0 because integer division truncates, so the clamp range stays valid
    // and page 0 is shown.
    val safeIndex = index.coerceIn(0, maxIndex / 18)
    // The last page can be short, for example 4 events on page 2 of a 40-event list.
    val chunk     = events.drop(safeIndex * 18).take(18)
    Column(
        verticalArrangement = Arrangement.SpaceBetween,
        modifier = modifier.testTag("inline-history-$id")
    ) {
        repeat(2) { row ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                repeat(9) { col ->
                    val idx  = row * 9 + col
                    // Indices past the end of the chunk give null, which leaves that cell as an
                    // empty sized Box.
                    val ball = chunk.getOrNull(idx)
                    // ── Proportional cell ─────────────────────────────────────
                    val cellSize = (30f * scale).dp
                    Box(modifier = Modifier.size(cellSize), contentAlignment = Alignment.Center) {
                        if (ball != null) {
                            // This is a 1-based position across all pages: on page 1, row 1,
                            // column 2 it is 18 + 11 + 1 = 30. It feeds both the test tag and the
                            // spoken description.
                            val globalIndex   = safeIndex * 18 + idx + 1
                            val eventLabel    = ball.label
                            val description   = AppText.localized("Event $globalIndex: ${AppText.localized(eventLabel)}")
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .testTag("history-ball-$id-$globalIndex")
                                    .semantics(mergeDescendants = false) {
                                        contentDescription = description
                                    },
                                contentAlignment = Alignment.Center
                            ) {
                                // Any BallColor whose name starts with "FOUL" counts as a control
                                // event, not only ERROR.
                                val isControl  = ball == BallColor.ERROR || ball.name.startsWith("FOUL")
                                val isFreeBall = ball == BallColor.FREE_BALL
                                if (isControl || isFreeBall) {
                                    val action = if (isControl) RemoteMappingAction.ERROR else RemoteMappingAction.FREE_BALL
                                    // Control icons use the primary text colour; the free-ball icon follows the highlight.
                                    val tint = when {
                                        // isControl is tested before highlighted, so the highlight
                                        // never recolours control icons.
                                        isControl                  -> ScoreboardTheme.textPrimary
                                        highlighted                -> ScoreboardTheme.accentPink
                                        else                       -> ScoreboardTheme.accentGreen
                                    }
                                    ScoreboardControlIcon.drawControlIcon(action, size = (26f * scale).dp, color = tint)
                                    if (isControl) {
                                        // Last character of the event name ("4" for ERROR), bottom-right.
                                        val infix = if (ball == BallColor.ERROR) "4" else ball.name.takeLast(1)
                                        AppText.text(
                                            text          = infix,
                                            color         = if (highlighted) ScoreboardTheme.accentPink else ScoreboardTheme.accentGreen,
                                            fontFamily    = ScoreboardTheme.barlowSemiCondensedBold,
                                            fontSize      = (10f * scale).sp,
                                            modifier      = Modifier.align(Alignment.BottomEnd)
                                        )
                                    }
                                } else {
                                    // Ordinary balls fill the whole cell (30 × scale), while
                                    // control icons use 26 × scale.
                                    BroadcastScoreboard.scoreBall(ball = ball, size = (30f * scale).dp)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Pages come from the longer of the two players' recent-ball lists, rounded up and never below 1.
 * For example, 19 balls give (19 + 17) / 18 = 2, and 0 balls give 1.
 */
fun pageCount(state: MatchState): Int {
    val total = maxOf(state.recentBallsPlayer1.size, state.recentBallsPlayer2.size)
    return maxOf(1, (total + 17) / 18)
}

fun historyLabel(index: Int, events: List<BallColor>): String {
    if (events.isEmpty()) return "NO HISTORY YET"
    val maxIndex  = events.size - 1
    // This is the same clamp as InlineBallHistory, so an out-of-range index labels the last page.
    val start     = (index.coerceIn(0, maxIndex / 18)) * 18
    // For example, 40 events at index 2 produce "HISTORY 37–40 / 40". The minOf caps the end at
    // the list size on a short last page.
    return "HISTORY ${start + 1}–${minOf(start + 18, events.size)} / ${events.size}"
}
