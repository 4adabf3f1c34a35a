/*
 * Lays out a knockout bracket inside the space a BoxWithConstraints offers: it turns the round
 * count and the available pixels into a card rectangle for every bracket slot plus parent links,
 * then draws a header per column, the connector lines on a Canvas, and a match card per slot that
 * has a match. The geometry is remembered and recomputed only when the round count, width or body
 * height changes. Headers and cards find their match by the same (round, position) key used for
 * the slots.
 */
package app.ui.match

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.sp
import text.template.AppText
import text.template.localized as roundLabelText
import app.tvimage.AppComponents
import ui.bracket.drawBracketScoreboardConnectors
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Acts as the content lambda of a BoxWithConstraints, so the scope passed in carries the pixel
 * limits that size everything below.
 */
class BracketBoxContent(
    private val colors: BracketPalette,
    private val bracket: ScoreboardTournamentBracket,
    private val selection: ScoreboardUiState,
) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(p1: BoxWithConstraintsScope) {
        val density = LocalDensity.current
        val totalW = with(density) { p1.maxWidth.toPx() }
        val totalH = with(density) { p1.maxHeight.toPx() }
        // Deeper brackets get a thinner header band; with totalH 600 that is 33 px for four or
        // more rounds and 48 px otherwise.
        val headerH = totalH * if (bracket.rounds >= 4) 0.055f else 0.08f
        // Four pixels are kept between header and body, and the floor of 1 keeps the require below
        // from failing on tiny boxes; 600 - 48 - 4 gives 548.
        val bodyH = (totalH - headerH - 4f).coerceAtLeast(1f)
        val geometry = remember(bracket.rounds, totalW, bodyH) {
            val rounds = bracket.rounds
            val width = totalW.coerceAtLeast(1f)
            // Throws IllegalArgumentException for brackets outside one to five rounds.
            require(rounds in 1..5 && width > 0f && bodyH > 0f)
            // A single round has no links, only one card spanning the middle 52% of the width and
            // 60% of the body height.
            if (rounds == 1) {
                BracketGeometry(
                    listOf(BracketNode(1, 0, width * 0.24f, bodyH * 0.2f, width * 0.52f, bodyH * 0.6f, false)),
                    emptyList(),
                )
            } else {
                // Earlier rounds fill columns from both edges inwards; the final sits centred between them.
                val columns = rounds * 2
                val gap = min(22f, width * 0.012f)
                // Each side uses rounds - 1 columns and the final adds one, so columns - 1 columns
                // share columns - 2 gaps; for three rounds at width 1000 the gap is 12 and each
                // column is (1000 - 48) / 5 = 190.4.
                val columnWidth = (width - (columns - 2) * gap) / (columns - 1)
                val nodes = buildList {
                    for (round in 1 until rounds) {
                        // Slots per side halve each round: with three rounds, round 1 has 2 per
                        // side and round 2 has 1.
                        val perSide = 1 shl (rounds - round - 1)
                        // Cards fill 90% of their vertical slot, capped at 124 px.
                        val cardHeight = min(124f, bodyH / perSide * 0.9f)
                        for (position in 0 until perSide * 2) {
                            val rightSide = position >= perSide
                            val x =
                                if (rightSide) {
                                    // Right-side columns mirror the left from the right edge; at
                                    // width 1000 round 1 sits at 809.6 and round 2 at 607.2.
                                    width - columnWidth - (columnWidth + gap) * (round - 1)
                                } else {
                                    (columnWidth + gap) * (round - 1)
                                }
                            // The modulo makes right-side slots reuse the left side's vertical
                            // centres; with bodyH 548 and two per side the centres are 137 and
                            // 411.
                            val centerY = (position % perSide + 0.5f) * bodyH / perSide
                            add(BracketNode(round, position, x, centerY - cardHeight / 2, columnWidth, cardHeight, rightSide))
                        }
                    }
                    val finalHeight = min(144f, bodyH * 0.72f)
                    add(
                        BracketNode(
                            rounds,
                            0,
                            (width - columnWidth) / 2,
                            (bodyH - finalHeight) / 2,
                            columnWidth,
                            finalHeight,
                            false,
                        ),
                    )
                }
                val nodesByKey = nodes.associateBy { it.round to it.position }
                val links =
                    nodes
                        .filter { it.round < rounds }
                        .map { BracketLink(it, nodesByKey.getValue((it.round + 1) to it.position / 2)) }
                BracketGeometry(nodes, links)
            }
        }
        // If two matches share a round and position, the later one wins.
        val byKey = bracket.matches.associateBy { it.round to it.position }
        val p = colors

        // One header per column: the first slot of each round and side gives its x and width.
        geometry.nodes.distinctBy { it.round to it.rightSide }.forEach { node ->
            val baseLabel = roundLabelText(roundLabelKey(node.round, bracket.rounds))
            // Only the final header shows this target, falling back to 1 when the final slot has
            // no match.
            val firstTo = byKey[node.round to node.position]?.target ?: 1
            val label =
                if (node.round == bracket.rounds) {
                    "$baseLabel · FT $firstTo"
                } else {
                    baseLabel
                }
            AppText(
                text = label,
                    modifier =
                        Modifier
                            .offset(DensityOffsetLambda(node, 0))
                            .width(with(density) { node.width.toDp() })
                            .height(with(density) { headerH.toDp() }),
                color = if (node.round == bracket.rounds) p.accent else p.muted,
                fontSize =
                    (0.72f * headerH)
                        .coerceIn(8f, 15f)
                        .let { sp -> (sp / (density.fontScale * density.density)).sp },
                fontFamily = AppComponents.fontFamily,
                textAlign = TextAlign.Center,
                lineHeight = (headerH / (density.fontScale * density.density)).sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }

        Box(
            modifier = Modifier.fillMaxSize().padding(top = with(density) { (headerH + 3).toDp() }),
        ) {
            Canvas(modifier = Modifier.fillMaxSize()) {
                // Emitted before the cards, so the connectors paint underneath them.
                drawBracketScoreboardConnectors(geometry, bracket, p, totalW, byKey)
            }

            geometry.nodes.forEach { node ->
                val m = byKey[node.round to node.position] ?: return@forEach
                // A match counts as active only while it is the selected one and has no winner
                // yet.
                val isActive = m.id == selection.activeTournamentMatchId &&
                    m.winnerId == null
                ScoreboardMatchCard(
                    m,
                    node,
                    isActive,
                    Modifier
                        .offset(DensityOffsetLambda(node, 1))
                        .size(
                            with(density) { node.width.toDp() },
                            with(density) { node.height.toDp() },
                        ),
                )
            }
        }
    }
}
